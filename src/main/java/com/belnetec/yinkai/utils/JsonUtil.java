/*
 * Converts between objects and JSON text through one shared Gson instance.
 */
package com.belnetec.yinkai.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for text that isn't JSON of that type.
     */
    public static <T> T toObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
