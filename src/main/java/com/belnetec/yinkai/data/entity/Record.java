package com.belnetec.yinkai.data.entity;

/**
 * A saved record of a plan step, as EditPlanPresenter sends it to save_record: title, kind,
 * chosen date, the name/value pairs (content, JSON) and the diary (record_content).
 */
public class Record {
    private String record_title;
    private int category;
    private String sub_category;
    private String manual_time;
    private String content;
    private String record_content;
    private float total_price;
    private String picture_links;
    private String remark;

    public String getRecord_title() {
        return record_title;
    }

    public int getCategory() {
        return category;
    }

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

    public String getPicture_links() {
        return picture_links;
    }

    public String getRemark() {
        return remark;
    }
}
