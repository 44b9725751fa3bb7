/*
 * Saves and loads the member's ordered tool list as JSON text in preferences under a single key.
 */
package com.belnetec.yinkai.utils;

import com.belnetec.yinkai.data.entity.Local;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The member's own tool strip, in its order.
 */
public class LocalUtil {

    private static final String KEY = "sort_local_list";

    /**
     * Null when none is saved.
     */
    public static HashSet<Local> getSortLocalList() {
        // The TypeToken carries the generic List<Local> type so Gson builds Local elements; text
        // JsonUtil cannot read gives null.
        List<Local> list = JsonUtil.toObject(PreferencesHelper.getString(KEY), new TypeToken<List<Local>>() {
        }.getType());
        // A LinkedHashSet keeps the saved order and drops entries that are equal to an earlier
        // one.
        return list == null ? null : new LinkedHashSet<>(list);
    }

    public static void saveSortLocalList(HashSet<Local> locals) {
        // The set is written as a JSON array in its iteration order, so the order survives a save
        // only when a LinkedHashSet is passed.
        PreferencesHelper.putString(KEY, JsonUtil.toJson(locals));
    }
}
