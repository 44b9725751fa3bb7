/*
 * Writes debug and info lines to the Android log under one fixed tag.
 */
package com.pelritix.androidlib.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "belnetec";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", so Log always gets text.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
