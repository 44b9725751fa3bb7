// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): nothing to release here.
package com.alibaba.baichuan.android.trade;

public final class AlibcTradeSDK {
    private AlibcTradeSDK() {
    }

    public static void destory() {
    }
}
