/*
 * Interstitial ad contract: id, load and play states, pending-show flag, load, a showAd that may
 * throw JSONException, close and destroy.
 */
package org.cocos2dx.javascript.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IInterstitialAD {
    public String getId();
    public int getLoadState();
    public int getPlayState();
    public boolean getWaitplay();
    public void loadAd();
    public void showAd(JSONObject params) throws JSONException;
    public void closeAd();
    public void destroyAd();
}
