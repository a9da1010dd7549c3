/* Stand-in for the mediation ad SDK's banner load callback (the ad SDK is not rebuilt here). */
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

public interface TTAdBannerLoadCallBack {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);
}
