package com.belnetec.yinkai.data.entity;

/**
 * A saved record of a plan step, as EditPlanPresenter sends it to saveRecord: kind, chosen date,
 * the name/value pairs (content, JSON), the cost and the diary (record_content).
 */
public class Record {
    private String sub_category;
    private String manual_time;
    private String content;
    private String record_content;
    private float total_price;

    public String getSub_category() {
        return sub_category;
    }

    public String getManual_time() {
        return manual_time;
    }

    public String getContent() {
        return content;
    }

    public String getRecord_content() {
        return record_content;
    }

    public float getTotal_price() {
        return total_price;
    }
}
