package com.belnetec.yinkai.base;

import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Presenters tie their requests to the fragment through bindToLifecycle().
 */
public class BaseFragment extends RxFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
