package com.belnetec.fragment;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the pager pages: lazyLoad runs when the page becomes visible; requests bind to its
 * lifecycle through bindToLifecycle().
 */
public abstract class BaseFragment extends RxFragment {

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * As AppBaseActivity's: statusBarPlace takes the status bar's height and color.
     */
    protected void setImmersiveStatusBar(boolean isLightMode, int color, View statusBarPlace) {
        BarUtils.setStatusBarColor(statusBarPlace, color);
        BarUtils.setStatusBarLightMode(getActivity(), isLightMode);
    }

    protected void navigateTo(String className, Intent intent) {
        startActivity(intent.setClassName(getActivity(), className));
    }
}
