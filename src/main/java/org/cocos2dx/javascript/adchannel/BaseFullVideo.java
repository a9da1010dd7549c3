/*
 * Full-screen video base that fixes the JS type to "fullscreenvideo" and holds the Activity for
 * subclasses.
 */
package org.cocos2dx.javascript.adchannel;

import android.app.Activity;

import org.cocos2dx.javascript.adchannel.interfaces.IFullScreenAD;

/** 全屏视频基类 */
public abstract class BaseFullVideo extends BaseAd implements IFullScreenAD {
    protected Activity _context;

    protected BaseFullVideo() {
        super("fullscreenvideo");
    }
}
