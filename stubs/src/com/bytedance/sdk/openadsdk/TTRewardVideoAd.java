/* Stand-in for the CSJ ad SDK's reward video type, which the census reader names (the ad SDK is not rebuilt here). */
package com.bytedance.sdk.openadsdk;

public class TTRewardVideoAd {
}
