/*
 * Express ad contract like the banner one, except that showAd also takes an int position value
 * along with the JSON params.
 */
package org.cocos2dx.javascript.adchannel.interfaces;

import org.json.JSONObject;

public interface IExpressAD {
    public String getId();
    public int getLoadState();
    public int getPlayState();
    public boolean getWaitplay();
    public void loadAd();
    public void showAd(int param, JSONObject params);
    public void closeAd();
    public void destroyAd();
}
