/*
 * Express base that fixes the JS type to "express" and gives subclasses a context and an integer
 * position slot.
 */
package org.cocos2dx.javascript.adchannel;

import android.content.Context;

import org.cocos2dx.javascript.adchannel.interfaces.IExpressAD;

/** 信息流广告基类; _param 为位置: 0 底部, 1 顶部, 2 居中 */
public abstract class BaseExpressAd extends BaseAd implements IExpressAD {
    protected Context _context;
    protected int _param;

    protected BaseExpressAd() {
        super("express");
    }
}
