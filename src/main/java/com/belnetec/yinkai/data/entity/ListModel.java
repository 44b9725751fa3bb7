package com.belnetec.yinkai.data.entity;

import java.util.List;

/**
 * One page of a list; next tells whether another page follows.
 */
public class ListModel<T> {
    private List<T> list;
    private boolean next;

    public List<T> getList() {
        return list;
    }

    public boolean isNext() {
        return next;
    }
}
