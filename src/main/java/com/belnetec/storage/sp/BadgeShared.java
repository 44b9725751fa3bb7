/*
 * Reads badge counts from the private "badge_shared" preferences; each with() call makes a new
 * wrapper over the application context's preferences.
 */
package com.belnetec.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unread counts shown as badges.
 */
public class BadgeShared {

    private final SharedPreferences prefs;

    private BadgeShared(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("badge_shared", Context.MODE_PRIVATE);
    }

    public static BadgeShared with(Context context) {
        return new BadgeShared(context);
    }

    /**
     * Unread private letters.
     */
    public int getSxCount() {
        // 0 until something stores sx_count.
        return prefs.getInt("sx_count", 0);
    }
}
