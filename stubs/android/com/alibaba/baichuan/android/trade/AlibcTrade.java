// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): trade is billing and its service
// is not here, so every show answers onFailure (unpaid) on the main thread.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public final class AlibcTrade {
    private AlibcTrade() {
    }

    /**
     * Both overloads ignore every argument but the callback and open no page, unlike the real SDK,
     * which shows the given trade page. The failure is posted to the main looper, so it is never
     * delivered from within the show call.
     */
    public static void show(Activity activity, AlibcPage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        fail(callback);
    }

    public static void show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                            AlibcPage page, AlibcShowParams showParams, Object taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        fail(callback);
    }

    private static void fail(final AlibcTradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(-1, "交易服务不可用");
                }
            }
        });
    }
}
