/*
 * Banner ad contract: id, load and play states, pending-show flag, and load, show, close and
 * destroy calls.
 */
package org.cocos2dx.javascript.adchannel.interfaces;

import org.json.JSONObject;

public interface IBannerAD {
    public String getId();
    public int getLoadState();
    public int getPlayState();
    public boolean getWaitplay();
    public void loadAd();
    public void showAd(JSONObject params);
    public void closeAd();
    public void destroyAd();
}
