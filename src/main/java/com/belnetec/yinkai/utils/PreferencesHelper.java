package com.belnetec.yinkai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide cached texts (birth tips, the tool order) in one preferences file.
 */
public class PreferencesHelper {

    private static SharedPreferences prefs() {
        return com.blankj.utilcode.util.Utils.getApp().getSharedPreferences("yinkai", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
