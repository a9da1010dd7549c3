/*
 * Wraps a mediation full-screen video. creator keeps an AdSlot builder with video options from
 * getTTVideoOption, and each _load builds a slot from it and requests a fresh TTFullVideoAd.
 * Readiness is reported on onFullVideoAdLoad, but playing also needs the SDK's isReady, so _show
 * sets _waitplay instead and onFullVideoCached calls it again. A showAd call during a load reads
 * the caller's wait flag and tells the JavaScript side the ad is still loading, and playback
 * callbacks go to the base class's adStart, adClick, adClose, adEnd and adSkip.
 */
package org.cocos2dx.javascript.adchannel.mobrain;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;

import org.cocos2dx.javascript.adchannel.BaseFullVideo;
import org.cocos2dx.javascript.adchannel.interfaces.IFullScreenAD;
import org.cocos2dx.javascript.sys.SysMgr;
import org.json.JSONException;
import org.json.JSONObject;

public class MOBRAINFullVideo extends BaseFullVideo implements TTFullVideoAdLoadCallback, TTFullVideoAdListener, IFullScreenAD {

    /**
     * Set by creator and read by every log call, including the config callback.
     */
    private String TAG;
    private TTFullVideoAd _ad = null;
    /**
     * Kept as a builder rather than a built slot, so _load calls build on each request.
     */
    private AdSlot.Builder _adslot = null;

    /**
     * Held as an Activity because showFullAd needs one.
     */
    private Activity _context = null;
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
        }
    };
    private void loadAdWithCallback() {
        //判断config配置是否存在，不存在注册监听；存在只记录日志
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    public static MOBRAINFullVideo creator(Activity viewcontext, String adid) {
        //create instance
        MOBRAINFullVideo ad = new MOBRAINFullVideo();

        //set tag
        ad.TAG = "MOBRAINFullVideo(" + adid + "):";

        //set properties
        ad._context = viewcontext;
        ad._id = adid;

        // This first object is destroyed and replaced by _load before any request is made on it.
        ad._ad = new TTFullVideoAd(viewcontext, adid);

        TTVideoOption ttVideoOption = getTTVideoOption();
        ad._adslot = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1); //期望视频的播放方向

        // Set on the builder after the chain, so it applies to every slot later built from it.
        ad._adslot.setAdStyleType(1);

        //init state
        ad._initState();

        //check config
        ad.loadAdWithCallback();

        //return
        return ad;
    }

    /**
     * Builds a new option set on each call and keeps no state. The GDT part limits videos to
     * between 5 and 15 and starts auto play muted, while the shared option leaves sound on at full
     * Admob app volume.
     */
    public static TTVideoOption getTTVideoOption() {
        GDTExtraOption gdt = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(true)
                .setGDTDetailPageMuted(false)
                .setGDTEnableDetailPage(true)
                .setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(15)
                .setGDTMinVideoDuration(5)
                .setAutoPlayPolicy(0)
                .build();

        return new TTVideoOption.Builder()
                .setMuted(false)
                .setAdmobAppVolume(1.0f)
                .setGDTExtraOption(gdt)
                .build();
    }


    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 2) return;
        if (_loadstate == 0) _load();
    }
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        // The previous ad is destroyed before the new one is created, so only one is held.
        if (_ad != null) _ad.destroy();
        _ad = new TTFullVideoAd(_context, _id);
        _ad.loadFullAd(_adslot.build(), this);
    }

    @Override
    public void showAd(JSONObject param) throws JSONException {
        Log.d(TAG, "showAd");
        if (_loadstate == 2) _show();
        else if (_loadstate == 1) {
            // getBoolean throws JSONException when "wait" is missing or not a boolean, and the
            // exception leaves showAd; otherwise the caller's value replaces _waitplay.
            _waitplay = param.getBoolean("wait");
            // The function name carries the ad id; for id 123 this runs
            // hw_jsbridge_showfullscreenvideoback_123('loading').
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_" + _id + "('loading')");
        }
        else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }
    @Override
    protected  void _show(){
        Log.d(TAG, "_show"+_id);
        // showFullAd runs only when the ad is ready; until then the show waits for onFullVideoCached.
        if (_ad != null && _ad.isReady()) _ad.showFullAd(_context, this);
        else {
            // toShow is skipped on this path, so the state stays unchanged until onFullVideoCached
            // calls _show again.
            _waitplay = true;
            return;
        }
        toShow();
    }
    //////////////////TTFullVideoAdLoadCallback//////////////////
    @Override
    public void onFullVideoAdLoad() {
        Log.i(TAG, "onFullVideoAdLoad:");
        adLoadedAndReady();
    }
    @Override
    public void onFullVideoLoadFail(AdError adError) {
        Log.i(TAG, "onFullVideoLoadFail:" + adError.code);
        // _waitplay decides whether the SDK code is reported as a show failure or a load failure.
        if (_waitplay)  adShowFail(""+adError.code, "0");
        else adLoadFail(""+adError.code, "0");
    }
    /**
     * Readiness was already reported in onFullVideoAdLoad; a show that waited for the cache plays now.
     */
    @Override
    public void onFullVideoCached() {
        Log.i(TAG, "onFullVideoCached");
        if (_waitplay) _show();
    }
    //////////////////TTFullVideoAdListener//////////////////
    @Override
    public void onFullVideoAdShow() {
        Log.i(TAG, "onFullVideoAdShow");
        adStart(_id);
    }
    @Override
    public void onFullVideoAdClick() {
        Log.i(TAG, "onFullVideoAdClick:");
        adClick();
    }
    @Override
    public void onFullVideoAdClosed() {
        Log.i(TAG, "onFullVideoAdClosed:");
        adClose();
    }
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // adEnd is called only on full playback; a skip goes to adSkip instead.
        adEnd();
    }
    @Override
    public void onVideoError() {
        Log.i(TAG, "onVideoError:");
        if (_waitplay)  adShowFail(""+_id, "0");
        else adLoadFail(""+_id, "0");
    }
    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo:");
        adSkip();
    }
}
