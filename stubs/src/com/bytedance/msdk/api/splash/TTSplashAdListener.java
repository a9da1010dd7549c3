/* Stand-in for the mediation ad SDK's splash events (the ad SDK is not rebuilt here). */
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
