/*
 * Hosts a WebView in which the Alibc trade SDK opens a product detail page in H5 mode, with a
 * toolbar, progress bar and loading and result views around it. initViews reads an optional title,
 * sets up the toolbar, creates the WebView in code and adds it to ll_content. It then calls
 * AlibcTrade.show with exParams and a callback. On success the callback hides the loading view,
 * and on failure it shows a result view. Back navigation walks the WebView history before
 * finishing. onDestroy releases the SDK and the WebView.
 */
package com.belnetec.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.blankj.utilcode.util.LogUtils;
import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.dialog.ProgressDialog;
import com.belnetec.listener.NavigationFinishClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 电商SDK
 */
public class AliSdkWebViewProxyActivity extends AppBaseActivity {

    /**
     * Created in initViews rather than bound, so it is null until initViews runs. loadData, both
     * back handlers and onDestroy all rely on it.
     */
    private WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cl_root)
    LinearLayout cl_root;
    @BindView(R.id.pb_bar)
    ProgressBar pb_bar;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    private ProgressDialog progressDialog;
    /**
     * Optional title from the "EXTRAS_TITLE" extra; when it is empty, the toolbar is hidden.
     */
    private String strtTitle;
    /**
     * Extra parameters passed with the AlibcTrade.show request, filled in initVariables.
     */
    private Map<String, String> exParams = new HashMap<>();

    /**
     * Starts the activity with no title extra, so strtTitle stays null and initViews hides the
     * toolbar.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AliSdkWebViewProxyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        exParams.put("pid","YOUR_ALIBC_PID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Any exception while reading the extra is swallowed, which leaves strtTitle null
                // and the toolbar hidden.
                strtTitle = intent.getStringExtra("EXTRAS_TITLE");
            } catch (Exception e) {
            }
        }
        setContentView(mViewHelper.getContentLayout());
        // Binding must follow setContentView so that the ids it looks up exist in the view tree.
        ButterKnife.bind(this);
        //设置顶部toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this) {
            @Override
            public void onClick(View view) {
                // The toolbar's back button first steps back through the page history. It finishes
                // the activity only when there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AliSdkWebViewProxyActivity.this.finish();
                }
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_refresh) {
                    webView.reload();
                } else if (itemId == R.id.menu_exit) {
                    // Exit finishes through ActivityCompat.finishAfterTransition so any activity
                    // transition can run in reverse.
                    ActivityCompat.finishAfterTransition(AliSdkWebViewProxyActivity.this);
                }
                return false;
            }
        });
        // The action bar's own title is blanked; the visible title is tv_title, which starts as
        // "...".
        getSupportActionBar().setTitle("");
        tv_title.setText("...");
        if (TextUtils.isEmpty(strtTitle)){
            toolbar.setVisibility(View.GONE);
        }
        // 构造WebView加载进度ProgressDialog
        progressDialog = ProgressDialog.create(AliSdkWebViewProxyActivity.this);
        progressDialog.setMessage(R.string.common_loading);
        progressDialog.setCancelable(true);
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        // 步骤1. 将WebView中的JavaScript功能开关打开。
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.iTag("taobao","webView加载进度: "+newProgress);
                // At 100 the bar is hidden and the loading view dismissed. Below 100 the bar is
                // shown again if it was hidden, so a reload after a finished load (progress 100,
                // then 10) brings it back at 10.
                if (newProgress == 100) {
                    pb_bar.setVisibility(View.GONE);
                    mViewHelper.hiedLoadingView();
                } else {
                    if (View.GONE == pb_bar.getVisibility())
                        pb_bar.setVisibility(View.VISIBLE);
                    pb_bar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView fills ll_content in both width and height.
        ll_content.addView(webView,layoutParams);
        //打开商详页
        AlibcDetailPage page = new AlibcDetailPage("535280879481");
        // OpenType.H5 has the SDK render the detail page as a web page inside the WebView passed
        // below.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        // On success the callback hides the loading view and logs the result type and payment
        // result. On failure it shows the result view inside cl_root and logs the code and
        // message.
        AlibcTrade.show(AliSdkWebViewProxyActivity.this, webView, null, null, page, showParams, null, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                //交易成功回调
                mViewHelper.hiedLoadingView();
                LogUtils.iTag("taobao","电商SDKonTradeSuccess---resultType="+tradeResult.resultType +"   /    " + tradeResult.payResult);
            }

            @Override
            public void onFailure(int code, String msg) {
                //交易失败回调
                mViewHelper.showResultView(cl_root,13);
                LogUtils.iTag("taobao","电商SDK出错,错误码="+code + " / 错误消息="+msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_sdk_web;
    }

    @Override
    protected void loadData() {
        // Reloads the page the SDK opened, so initViews must already have created webView.
        webView.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser_more, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the SDK's CallbackContext so flows the SDK started from
        // this activity can receive their results.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar's back button: go back in the page history if possible,
        // otherwise finish.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            AliSdkWebViewProxyActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        // The trade SDK and the WebView are released before the base class tears the activity down.
        AlibcTradeSDK.destory();
        // The WebView is detached from its parent first, since a WebView should not be destroyed
        // while still attached to a window.
        ll_content.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

}
