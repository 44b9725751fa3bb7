/*
 * Robolectric tests of the web view proxy screen. They cover how the screen shows its layout with
 * and without a title extra, how the progress bar follows the page's progress, how back walks the
 * web history before finishing, what the toolbar menu does, and how TaobaoUtil.showUrl handles an
 * empty address and a failed trade.
 */
package com.belnetec.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.belnetec.R;
import com.belnetec.TestBackend;
import com.belnetec.utils.TaobaoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test starts the shared local backend first.
 */
@RunWith(RobolectricTestRunner.class)
public class AliSdkWebViewProxyTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Setup runs create, start and resume; the looper idle then runs whatever those steps posted,
     * such as the trade result shown on the page.
     */
    private static AliSdkWebViewProxyActivity open(Intent intent) {
        AliSdkWebViewProxyActivity activity = Robolectric.buildActivity(AliSdkWebViewProxyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webView(AliSdkWebViewProxyActivity activity) {
        // The WebView is the first child of ll_content, not a view with its own id.
        return (WebView) ((LinearLayout) activity.findViewById(R.id.ll_content)).getChildAt(0);
    }

    @Test
    public void refusedTradeShowsTheResultAndBackWalksTheHistory() {
        // With an empty intent, the toolbar and cl_root are hidden, and the third child of
        // cl_root's parent shows the load failure text with its code.
        AliSdkWebViewProxyActivity activity = open(new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_root).getVisibility());
        TextView result = (TextView) ((ViewGroup) activity.findViewById(R.id.cl_root).getParent()).getChildAt(2);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("加载失败（13），请稍后再试", result.getText().toString());

        WebView web = webView(activity);
        ProgressBar bar = activity.findViewById(R.id.pb_bar);
        // The page's progress drives the bar: at 100 it is hidden, and at 40 it shows again with
        // its progress set to 40.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        // Two history entries let the web view go back, so the first back press goes back one page
        // instead of finishing.
        shadowOf(web).pushEntryToHistory("http://a/1");
        shadowOf(web).pushEntryToHistory("http://a/2");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After one step back there is no earlier page left, so the next back press finishes the
        // screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withATitleTheToolbarShowsAndItsMenuRefreshesOrExits() {
        // A title extra makes the toolbar visible.
        AliSdkWebViewProxyActivity activity = open(new Intent().putExtra("EXTRAS_TITLE", "商品"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // The reload count is read first because opening the page may already have reloaded it;
        // the refresh item must add exactly one reload.
        int reloads = shadowOf(webView(activity)).getReloadInvocations();
        toolbar.getMenu().performIdentifierAction(R.id.menu_refresh, 0);
        assertEquals(reloads + 1, shadowOf(webView(activity)).getReloadInvocations());
        assertFalse(activity.isFinishing());
        // The exit item finishes the screen without a back press.
        toolbar.getMenu().performIdentifierAction(R.id.menu_exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taobaoShowUrlRefusesAnEmptyAddressAndPassesTheTradeFailureOn() {
        AliSdkWebViewProxyActivity activity = open(new Intent());
        List<String> failures = new ArrayList<>();
        // The success branch fails the test; only failure messages are collected.
        AlibcTradeCallback callback = new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                throw new AssertionError();
            }

            @Override
            public void onFailure(int code, String msg) {
                failures.add(msg);
            }
        };
        // An empty address stops before the trade: a toast appears after the looper runs, and the
        // callback gets no failure.
        TaobaoUtil.showUrl(activity, "", callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The text is read from the message view inside the toast's own view.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("URL为空", tip.getText().toString());
        assertTrue(failures.isEmpty());
        // A non-empty address does reach the trade call, and its one failure is passed to the
        // callback.
        TaobaoUtil.showUrl(activity, "https://item.example/1", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
    }
}
