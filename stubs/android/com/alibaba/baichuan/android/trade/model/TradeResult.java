// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan): a finished trade (never made here).
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
    public String resultType;
    public String payResult;
}
