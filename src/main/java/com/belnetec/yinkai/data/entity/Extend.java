package com.belnetec.yinkai.data.entity;

/**
 * The member's extended data: the menstruation cycle (days, as text), the period's length in days,
 * the last period's start (seconds) and the member's coins.
 */
public class Extend {
    private String menstruation_cycle;
    private int menstruation_days;
    private long last_menstruation;
    private float user_coin;

    public String getMenstruation_cycle() {
        return menstruation_cycle;
    }

    public void setMenstruation_cycle(String menstruation_cycle) {
        this.menstruation_cycle = menstruation_cycle;
    }

    public int getMenstruation_days() {
        return menstruation_days;
    }

    public void setMenstruation_days(int menstruation_days) {
        this.menstruation_days = menstruation_days;
    }

    public long getLast_menstruation() {
        return last_menstruation;
    }

    public void setLast_menstruation(long last_menstruation) {
        this.last_menstruation = last_menstruation;
    }

    public float getUser_coin() {
        return user_coin;
    }
}
