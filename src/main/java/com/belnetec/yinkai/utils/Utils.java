/*
 * Converts between lists and sets of the same element type.
 */
package com.belnetec.yinkai.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class Utils {

    /**
     * Drops repeats and keeps the list's order.
     */
    public static <T> HashSet<T> listToHashSet(List<T> list) {
        // A LinkedHashSet is returned under the HashSet type, so [b, a, b] becomes {b, a}.
        return new LinkedHashSet<>(list);
    }

    public static <T> List<T> hashSetToList(HashSet<T> set) {
        return new ArrayList<>(set);
    }
}
