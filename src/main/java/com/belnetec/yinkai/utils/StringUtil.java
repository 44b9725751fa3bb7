/*
 * Pulls image addresses out of HTML with one precompiled pattern, joins string lists with commas,
 * and makes random IDs; each method is a standalone static helper with no shared state.
 */
package com.belnetec.yinkai.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Matches an <img tag up to the first src= preceded by whitespace, in any letter case, and
     * captures the text between single or double quotes, so <IMG alt="a" src='x.png'> gives x.png;
     * an unquoted src is not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc=[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * The src of every <img> in the text, in order.
     */
    public static List<String> getImgSrc(String html) {
        List<String> srcs = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                srcs.add(matcher.group(1));
            }
        }
        return srcs;
    }

    /**
     * The items joined by commas; "" for none.
     */
    public static String stringListToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static String getUUID() {
        // Removing the four dashes leaves the 32 hex digits of a random UUID.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
