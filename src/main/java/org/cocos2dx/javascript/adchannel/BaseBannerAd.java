/*
 * Banner base that fixes the JS type to "banner" and gives subclasses a context and a JSON options
 * slot.
 */
package org.cocos2dx.javascript.adchannel;

import android.content.Context;

import org.cocos2dx.javascript.adchannel.interfaces.IBannerAD;
import org.json.JSONObject;

/** Banner广告基类 */
public abstract class BaseBannerAd extends BaseAd implements IBannerAD {
    protected Context _context;
    protected JSONObject _param;

    protected BaseBannerAd() {
        super("banner");
    }
}
