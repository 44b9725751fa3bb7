// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): loads ads; TTAdManager's answers none.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);
}
