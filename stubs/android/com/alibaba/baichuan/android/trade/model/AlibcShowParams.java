// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): how a trade page is shown.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean closeOnBack) {
    }
}
