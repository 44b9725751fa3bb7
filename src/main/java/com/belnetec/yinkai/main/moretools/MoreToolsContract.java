/*
 * Pairs the more-tools view and presenter. The presenter's getAllLocal fetches the tool list and
 * hands it to setAllLocal, and the view's toast reports errors.
 */
package com.belnetec.yinkai.main.moretools;

import com.belnetec.yinkai.base.BasePresenter;
import com.belnetec.yinkai.base.BaseView;
import com.belnetec.yinkai.base.ToastView;
import com.belnetec.yinkai.data.entity.Local;

import java.util.List;

public interface MoreToolsContract {

    interface View extends BaseView<Presenter>,ToastView{

        void setAllLocal(List<Local> allLocal);
    }
    interface Presenter extends BasePresenter{

        void getAllLocal();
    }
}
