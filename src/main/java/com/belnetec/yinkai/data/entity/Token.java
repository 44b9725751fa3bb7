package com.belnetec.yinkai.data.entity;

/**
 * A QiNiu upload token.
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
