/*
 * Each with() call makes a new instance, and each show() posts one toast to the main looper.
 */
package com.pelritix.androidlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public class ToastUtils {

    private final Context context;

    private ToastUtils(Context context) {
        // Only the application context is kept, so a pending toast does not hold the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    public static ToastUtils with(Context context) {
        return new ToastUtils(context);
    }

    public void show(final String msg) {
        // The toast is posted even when the caller is already on the main thread, so it appears
        // only after the current message finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
