// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): where a trade page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5
}
