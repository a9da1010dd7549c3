/* Stand-in for the mediation ad SDK's banner events (the ad SDK is not rebuilt here). */
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdClosed();

    void onAdClicked();

    void onAdShow();

    void onAdOpened();

    void onAdLeftApplication();
}
