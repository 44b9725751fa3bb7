/*
 * Carries the member's cycle settings to UserRepository.saveExtend, which sends the token, phone,
 * cycle text, period days and start in that order. Fields start as null or zero until set, and
 * toString renders the object as JSON.
 */
package com.belnetec.yinkai.httputils.requestparam;

import com.belnetec.yinkai.utils.JsonUtil;

/**
 * menstruation_cycle is the cycle in days as text, last_menstruation the period's start in seconds.
 */
public class SaveExtendParam {
    private String phone;
    private String token;
    private String menstruation_cycle;
    /**
     * A plain int, so a value that was never set goes out as 0 and not as absent.
     */
    private int menstruation_days;
    private long last_menstruation;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
