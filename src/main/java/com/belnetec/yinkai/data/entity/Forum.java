package com.belnetec.yinkai.data.entity;

/**
 * A forum's counters: all posts and today's posts.
 */
public class Forum {
    private int total;
    private int today;

    public int getTotal() {
        return total;
    }

    public int getToday() {
        return today;
    }
}
