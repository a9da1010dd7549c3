/*
 * Wraps the mediation SDK's full-screen video ad as a BaseFullVideo. creator keeps the Activity
 * and an AdSlot.Builder that _load builds for each request, and each _load replaces the
 * TTFullVideoAd with a new one. showAd plays when _loadstate is 2; while a load runs it takes
 * _waitplay from the caller and sends a 'loading' notice to the JavaScript side; from state 0 it
 * starts a load with _waitplay set. _show calls the SDK only when the ad reports isReady,
 * otherwise it leaves _waitplay set and onFullVideoCached tries again. Failures and video errors
 * go to adShowFail when a show is pending and to adLoadFail otherwise.
 */
package demo.adchannel.mobrain;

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

import demo.adchannel.BaseFullVideo;
import demo.adchannel.interfaces.IFullScreenAD;
import demo.sys.SysMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class MOBRAINFullVideo extends BaseFullVideo implements TTFullVideoAdLoadCallback ,TTFullVideoAdListener ,IFullScreenAD {
    /**
     * Log tag used by this class's log calls, set in creator.
     */
    private String TAG ;
    private TTFullVideoAd _ad;
    /**
     * Kept as a builder rather than a built AdSlot, so creator can set the style after the chain
     * and each _load builds a fresh slot.
     */
    private AdSlot.Builder _adslot;
    /**
     * Stored as an Activity because the SDK constructor and showFullAd need one.
     */
    private Activity _context;


    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG,"load ad 在config 回调中加载广告");
        }
    };

    /**
     * Only decides whether to register mSettingConfigCallback; no load starts here.
     */
    private void loadAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }
    /**
     * 全屏广告创建器
     * @param activity 所在的Activity
     * @param channelID 渠道ID
     * @return 广告创建
     */
    static public MOBRAINFullVideo creator(Activity activity, String channelID) {
        // The TTFullVideoAd made here is destroyed and replaced at the first _load.
        MOBRAINFullVideo videoAD=new MOBRAINFullVideo();

        videoAD.TAG = "MOBRAINFullVideo(" + channelID + "):";
        videoAD._context = activity;
        videoAD._id = channelID;

        //初始化TTFullVideoAd对象,不调用load方法
        videoAD._ad=new TTFullVideoAd(activity,videoAD._id);


        // A new option object is built for each creator call.
        TTVideoOption ttVideoOption = getTTVideoOption();
        //创建广告请求参数AdSlot
        videoAD._adslot = new AdSlot.Builder()
                //设置TTVideoOption
                .setTTVideoOption(ttVideoOption)
                //广告位是否支持deep link
                .setSupportDeepLink(true)
                //奖励名称
                .setRewardName("金币")
                //奖励数量
                .setRewardAmount(3)
                //用户标识
                .setUserID("user123")
                //扩展信息
                .setMediaExtra("media_extra")
                .setOrientation(1)//竖屏
                ;
        videoAD._adslot.setAdStyleType(1); // 是否是模版

        videoAD._initState();
        videoAD.loadAdWithCallback();

        return videoAD;
    }

    /**
     * Static so creator can call it before the instance is filled in; the GDT options are built
     * first and nested into the general video option.
     */
    public static TTVideoOption getTTVideoOption() {
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(true) //是否静音        true: 静音    false: 不静音
                .setGDTDetailPageMuted(false)//是否在详情页静音   true: 静音    false: 不静音
                .setGDTEnableDetailPage(true)
                .setGDTEnableUserControl(false)
                .setGDTMaxVideoDuration(15)//设置视频可播放的最大时长（单位为秒）
                .setGDTMinVideoDuration(5)//设置视频可播放的最小时长（单位为秒）
                .setAutoPlayPolicy(0)//自动播放策略
                .build();


        return new TTVideoOption.Builder()
                .setMuted(false)//设置模板广告是否静音：true 静音 false 有声
                // admob
                .setAdmobAppVolume(1)
                .setGDTExtraOption(gdtExtraOption)//广点通渠道视频广告设置
                .build();
    }
    /**
     * 加载全屏视频广告
     */
    @Override
    public void loadAd() {

        Log.d(TAG, "loadAd");
        if(_loadstate==2){//已经准备好的
            //直接调运准备好了的的
            return;
        }
        // State 1 starts nothing, so repeated calls during a load do not stack requests.
        if(_loadstate==0){
            _load();
        }
    }
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        if (_ad != null) {
            _ad.destroy();//new 之前要把老得轰渣掉
        }
        _ad=new TTFullVideoAd(_context,_id);
        // The builder is built again here, so the slot carries every setting made in creator,
        // including the style.
        _ad.loadFullAd(_adslot.build(),this);
    }

    /**
     * 展示全屏视频广告
     * @param args 参数
     */
    @Override
    public void showAd(JSONObject args) throws JSONException {
        //如果已经是load完成状态，直接播发啊。
        Log.d(TAG, "showAd");
        // In state 1, _waitplay comes from the args key "wait"; org.json's getBoolean throws
        // JSONException when that key is missing or not a boolean, and showAd passes it on before
        // the 'loading' notice runs.
        if (_loadstate == 2) {//加载完成了，可以直接播放了
            _show();
        } else if (_loadstate == 1) {
            //正在加载界面，等加载完了通知一下
            _waitplay = args.getBoolean("wait");
            SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('loading')");
        } else if (_loadstate == 0) {
            //是没有加载的状态，继续触发一下
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show" + _id);

        // showFullAd is called only when the SDK reports the ad ready. Until then the show waits
        // for onFullVideoCached.
        if (_ad != null && _ad.isReady()) {
            // The stored Activity is passed along with this object as the listener for show,
            // click, close and video events.
            _ad.showFullAd((Activity) _context,this);
        } else {
            _waitplay = true;
            return;
        }

        // toShow is skipped on the waiting path, so it only follows a real showFullAd call.
        toShow();
    }

    @Override
    public void onFullVideoLoadFail(AdError adError) {
         Log.i(TAG, "onFullVideoLoadFail:" + adError.code);
        // For example, after showAd in state 0 _waitplay is true, so code 1001 becomes
        // adShowFail("1001", "0").
        if (_waitplay) {
            adShowFail(""+adError.code, "0");
        } else {
            adLoadFail(""+adError.code, "0");
        }
    }


    @Override
    public void onFullVideoAdLoad() {
        Log.i(TAG, "onFullVideoAdLoad:");
        adLoadedAndReady();
    }

    @Override
    public void onFullVideoCached() {
        // Readiness is already reported from onFullVideoAdLoad. A show that waited for the cache
        // plays now.
        Log.i(TAG, "onFullVideoCached");
        if (_waitplay) {
            _show();
        }

    }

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
        // Completion is reported as the end of the ad; closing is reported separately through
        // onFullVideoAdClosed.
        adEnd();
    }

    @Override
    public void onVideoError() {
        Log.i(TAG, "onVideoError:");
        // This callback has no error object, so the id string goes in the code position.
        if (_waitplay) {
            adShowFail(""+_id, "0");
        } else {
            adLoadFail(""+_id, "0");
        }
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo:");
        adSkip();
    }

}
