/*
 * Splash screen built in code. A full-screen, center-cropped ImageView loads SplashShared's image
 * through Glide, and the activity itself is posted to that view as the Runnable that moves on.
 * run() opens MainActivity by class name and closes the splash so Back does not return to it.
 */
package com.belnetec.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.belnetec.storage.sp.SplashShared;
import com.bumptech.glide.Glide;

/**
 * Shows SplashShared's image for three seconds, then MainActivity.
 */
public class SplashActivity extends AppBaseActivity implements Runnable {

    private ImageView imageView;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView);
    }

    @Override
    protected void loadData() {
        Glide.with(this).load(SplashShared.with(this).getSplashImg()).into(imageView);
        // Posting to the view queues run() on the main thread.
        imageView.postDelayed(this, 3000);
    }

    /**
     * Skipped when the screen was left before.
     */
    @Override
    public void run() {
        if (!isFinishing()) {
            // The two-argument navigateTo passes -1, so no result is asked for.
            navigateTo("com.belnetec.activity.main.MainActivity", new Intent());
            finish();
        }
    }
}
