/*
 * Opens a URL as a page through the Alibaba Baichuan trade SDK and reports the outcome to the
 * caller's callback; an empty URL instead shows a long toast and stops.
 */
package com.belnetec.utils;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class TaobaoUtil {
    public static void showUrl(Activity activity, String url, AlibcTradeCallback alibcTradeCallback) {
        // StringUtils.isEmpty treats both null and a zero-length string as empty, so neither of
        // them reaches the SDK.
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showLong("URL为空");
            return;
        }

        AlibcPage alibcPage = new AlibcPage(url);
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(activity, alibcPage, alibcShowParams, null, null, alibcTradeCallback);
    }
}
