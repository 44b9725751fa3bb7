/*
 * Reads the splash settings from the private "splash_shared" preferences through a fresh wrapper
 * per with() call; nothing in this class writes them.
 */
package com.belnetec.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash image and the time (seconds) it is shown from and until.
 */
public class SplashShared {

    private final SharedPreferences prefs;

    private SplashShared(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("splash_shared", Context.MODE_PRIVATE);
    }

    public static SplashShared with(Context context) {
        return new SplashShared(context);
    }

    public String getSplashImg() {
        // null when no image is stored.
        return prefs.getString("splash_img", null);
    }

    public long getSplashStart() {
        // Both bounds read 0 when they are unset.
        return prefs.getLong("splash_start", 0);
    }

    public long getSplashEnd() {
        return prefs.getLong("splash_end", 0);
    }
}
