/*
 * Declares the two sides of the edit-plan screen. The View shows toasts, loading and upload
 * dialogs and takes lists of Const values. The Presenter submits a plan record and loads those
 * lists.
 */
package com.belnetec.yinkai.main.editplan;

import com.belnetec.yinkai.base.BasePresenter;
import com.belnetec.yinkai.base.BaseView;
import com.belnetec.yinkai.base.LoadingView;
import com.belnetec.yinkai.base.ToastView;
import com.belnetec.yinkai.data.entity.Const;

import java.util.List;

public interface EditPlanContract {
    interface View extends BaseView<Presenter>, ToastView, LoadingView {
        void finish();

        void showUploadDialog();

        void dismissUploadDialog();

        void setSurgeryType(List<Const> constList);

        void setConstList(List<Const> constList);
    }
    interface Presenter extends BasePresenter{

        /**
         * All form values travel in one call; the price is a float, while the times are passed as
         * strings.
         */
        void submit(String recordTitle, String phone, String recordContent, boolean isPublic,
                    List<String> danjuImages, int category, String subCategory, float total_price, String alertTitle,
                    String alertTime, String remark, String manualTime, String content);

        void getSurgeryType();

        void getConst(String type);
    }
}
