package com.belnetec.yinkai.data.entity;

/**
 * The tip for one day of pregnancy: the baby's length (mm), weight (g) and the day's advice.
 */
public class BirthTip {
    private String length;
    private String weight;
    private String tips;

    public String getLength() {
        return length;
    }

    public String getWeight() {
        return weight;
    }

    public String getTips() {
        return tips;
    }
}
