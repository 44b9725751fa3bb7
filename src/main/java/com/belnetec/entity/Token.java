/*
 * Carries one token string, read through getToken only.
 */
package com.belnetec.entity;

public class Token {
    private String token;

    public String getToken() {
        return token;
    }
}
