package com.belnetec.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within 500 ms of the one it took before.
 */
public abstract class OnAppClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onAppClick(view);
        }
    }

    protected abstract void onAppClick(View view);
}
