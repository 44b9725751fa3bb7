package com.belnetec.yinkai.main.changestate;

import com.belnetec.yinkai.base.BasePresenter;
import com.belnetec.yinkai.base.BaseView;
import com.belnetec.yinkai.base.LoadingView;
import com.belnetec.yinkai.base.ToastView;
import com.belnetec.yinkai.data.entity.Extend;

public interface ChangeStateContract {

    interface View extends BaseView<Presenter>,LoadingView,ToastView{

        //设置延长生理期周期
        void setExtend(Extend extend);
        //修改状态成功
        void updateStateSuccess();
        //关闭周期编辑窗口
        void dismissEditDialog();

        void finish();
    }

    /**
     * saveExtend takes the cycle as digits without the 天 suffix, the day count as an int and the
     * start date as a timestamp in seconds.
     */
    interface Presenter extends BasePresenter{

        //获取延长生理期周期
        void getExtend (String phone);
        //保存延长生理期周期
        void saveExtend(String phone, String menstruation_cycle, int menstruation_days, long last_menstruation);

    }

}
