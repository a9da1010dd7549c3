/*
 * Reward video base with JS type "rewardvideo". It remembers which sub ID started playing and
 * reports it, with the ad package info, on click and on close.
 */
package org.cocos2dx.javascript.adchannel;

import android.app.Activity;

import org.cocos2dx.javascript.adchannel.interfaces.IRewardAD;
import org.cocos2dx.javascript.adchannel.utils.ADInfoGetUtils;
import org.json.JSONObject;

/** 激励视频基类: 点击和关闭时上报广告内容 */
public abstract class BaseRewardVideo extends BaseAd implements IRewardAD {
    protected Activity _context;
    protected JSONObject _info;
    protected JSONObject _adPkgInfo;
    private String _subId;

    protected BaseRewardVideo() {
        super("rewardvideo");
    }

    // 已加载的广告再次加载时, 直接通知JS已加载
    protected void repeatLoad() {
        _notifyJS("loaded");
    }

    @Override
    protected void adStart(String id) {
        // Stored so that the later click and close reports name the sub ID that actually played.
        _subId = id;
        super.adStart(id);
    }

    @Override
    protected void adClick() {
        super.adClick();
        ADInfoGetUtils.Report(_id, _subId, _adPkgInfo, true);
    }

    @Override
    protected void adClose() {
        super.adClose();
        // Close is reported with false and clicks with true, each after JS has been notified.
        ADInfoGetUtils.Report(_id, _subId, _adPkgInfo, false);
    }
}
