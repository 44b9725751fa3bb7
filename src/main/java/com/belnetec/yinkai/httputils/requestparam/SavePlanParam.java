/*
 * Holds a single name and a single value through plain getters and setters; both start null until
 * set, and neither is checked.
 */
package com.belnetec.yinkai.httputils.requestparam;

/**
 * One name/value line of a record's content.
 */
public class SavePlanParam {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
