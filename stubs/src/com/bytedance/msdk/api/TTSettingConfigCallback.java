/* Stand-in for the mediation ad SDK's config callback (the ad SDK is not rebuilt here). */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
