package com.belnetec.entity;

/**
 * The backend's answer: code 1 is success, msg tells why otherwise, data carries the payload.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
