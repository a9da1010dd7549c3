/*
 * Interstitial base whose only job is to fix the JS type to "interstitial".
 */
package org.cocos2dx.javascript.adchannel;

import org.cocos2dx.javascript.adchannel.interfaces.IInterstitialAD;

/** 插屏广告基类 */
public abstract class BaseInterstitialAd extends BaseAd implements IInterstitialAD {
    protected BaseInterstitialAd() {
        super("interstitial");
    }
}
