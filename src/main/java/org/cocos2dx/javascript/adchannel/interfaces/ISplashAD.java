/*
 * Splash ad contract: only an id and a parameterless show.
 */
package org.cocos2dx.javascript.adchannel.interfaces;

public interface ISplashAD {
    public String getId();
    public void showAd();
}
