/*
 * Defines the two roles for a step's record list. The presenter fetches records by phone and step
 * type. The view shows them, ends refreshing, and reports loading and errors.
 */
package com.belnetec.yinkai.main.addplan;

import com.belnetec.yinkai.base.BasePresenter;
import com.belnetec.yinkai.base.BaseView;
import com.belnetec.yinkai.base.LoadingView;
import com.belnetec.yinkai.base.ToastView;
import com.belnetec.yinkai.data.entity.Record;

import java.util.List;

public interface AddPlanContract {
    interface Presenter extends BasePresenter {
        void getRecordList(String phone, int type);
    }

    interface View extends BaseView<Presenter>, ToastView, LoadingView {
        void setRecordList(List<Record> list);

        void finishRefresh();
    }
}
