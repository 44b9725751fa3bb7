// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): a trade page by its address.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
    public AlibcPage(String url) {
    }
}
