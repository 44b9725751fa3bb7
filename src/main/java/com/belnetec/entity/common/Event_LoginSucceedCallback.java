package com.belnetec.entity.common;

/**
 * Posted after a login; code is the request code of the screen that asked for it.
 */
public class Event_LoginSucceedCallback {
    private int code;

    public Event_LoginSucceedCallback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
