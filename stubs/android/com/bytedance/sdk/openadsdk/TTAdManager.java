// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): makes the ad loaders; no ad is
// served, so a splash request answers through onError, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(-1, "无广告");
                    }
                });
            }
        };
    }
}
