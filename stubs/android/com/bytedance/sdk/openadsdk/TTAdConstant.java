// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): the ad interaction kinds.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
