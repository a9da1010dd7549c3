/* Stand-in for the GDT ad SDK's reward video type, which the census reader names (the ad SDK is not rebuilt here). */
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
