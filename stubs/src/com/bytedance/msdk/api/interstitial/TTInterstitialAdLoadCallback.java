/* Stand-in for the mediation ad SDK's interstitial load callback (the ad SDK is not rebuilt here). */
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
