/*
 * Reward video contract: id, states, pending-show flag, load, and a showAd that may throw
 * JSONException, with no close.
 */
package org.cocos2dx.javascript.adchannel.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IRewardAD {
    public String getId();
    public int getLoadState();
    public int getPlayState();
    public boolean getWaitplay();
    public void loadAd();
    public void showAd(JSONObject params) throws JSONException;
}
