package com.belnetec.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

/**
 * Template of the screens: onCreate runs initVariables, initViews and loadData in that order.
 */
public abstract class AppBaseActivity extends AppCompatActivity {

    protected ViewHelper mViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewHelper = new ViewHelper();
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    protected abstract void initVariables();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();

    /**
     * The layout that mViewHelper.getContentLayout() wraps.
     */
    protected int getLayoutId() {
        return 0;
    }

    public void navigateTo(String className, Intent intent) {
        navigateTo(className, intent, -1);
    }

    /**
     * Opens the activity of that class name; a requestCode of 0 or more asks for its result.
     */
    public void navigateTo(String className, Intent intent, int requestCode) {
        startActivityForResult(intent.setClassName(this, className), requestCode);
    }

    /**
     * Draws under a transparent status bar; statusBarPlace takes the bar's height and color.
     * isLightMode gives dark status bar icons.
     */
    protected void setImmersiveStatusBar(boolean isLightMode, int color, View statusBarPlace) {
        BarUtils.setStatusBarColor(statusBarPlace, color);
        BarUtils.setStatusBarLightMode(this, isLightMode);
    }

    /**
     * The layout of getLayoutId() under a loading view, which stays until hiedLoadingView().
     */
    public class ViewHelper {
        private FrameLayout contentLayout;
        private ProgressBar loadingView;
        private TextView resultView;

        public View getContentLayout() {
            if (contentLayout == null) {
                contentLayout = new FrameLayout(AppBaseActivity.this);
                getLayoutInflater().inflate(getLayoutId(), contentLayout);
                loadingView = new ProgressBar(AppBaseActivity.this);
                contentLayout.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                resultView = new TextView(AppBaseActivity.this);
                resultView.setVisibility(View.GONE);
                contentLayout.addView(resultView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            }
            return contentLayout;
        }

        public void hiedLoadingView() {
            loadingView.setVisibility(View.GONE);
        }

        /**
         * Shows the failure text in place of view; resultType is the caller's error code.
         */
        public void showResultView(View view, int resultType) {
            hiedLoadingView();
            view.setVisibility(View.GONE);
            resultView.setText("加载失败（" + resultType + "），请稍后再试");
            resultView.setVisibility(View.VISIBLE);
        }
    }
}
