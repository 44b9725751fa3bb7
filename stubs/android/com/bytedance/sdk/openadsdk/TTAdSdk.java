// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): the SDK entry; the ad service is not
// here, so its manager serves no ads.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
