package com.belnetec.yinkai.dialog;

import android.content.Context;

import com.belnetec.R;
import com.belnetec.dialog.ProgressDialog;

/**
 * The ProgressDialog with 加载中…, shown while a request runs; a touch outside doesn't close it.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage(R.string.common_loading);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }
}
