/*
 * Thin wrappers over android.util.Log; all but one overload use the shared tag.
 */
package com.belnetec.yinkai.utils;

import android.util.Log;

/**
 * Log shortcuts under the tag "yinkai".
 */
public class L {

    private static final String TAG = "yinkai";

    public static void i(String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * This overload logs under the caller's tag instead of the shared one.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
