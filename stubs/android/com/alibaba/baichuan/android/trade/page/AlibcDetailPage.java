// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): an item's detail page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcPage {
    public AlibcDetailPage(String itemId) {
        super(null);
    }
}
