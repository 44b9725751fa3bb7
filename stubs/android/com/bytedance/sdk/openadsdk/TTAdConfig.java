// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk): the settings TTAdSdk.init takes; with
// no ad service here they are not kept.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private TTAdConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
