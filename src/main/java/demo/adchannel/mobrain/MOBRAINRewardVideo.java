/*
 * Wraps one rewarded video slot of the Bytedance mediation SDK behind the BaseRewardVideo state
 * machine. creator builds a reusable request builder per slot id. loadAd and showAd choose between
 * a fresh load, repeatLoad and playback according to _loadstate. The SDK's load and playback
 * callbacks are forwarded to the base class reporters such as adLoadFail, adLoadedAndReady,
 * adStart, adReward and adClose. _waitplay, set by showAd, decides whether a failure is reported
 * as a show failure or a load failure.
 */
package demo.adchannel.mobrain;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import demo.adchannel.BaseRewardVideo;
import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.sys.SysMgr;
import demo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MOBRAINRewardVideo extends BaseRewardVideo implements TTRewardedAdLoadCallback, TTRewardedAdListener, IRewardAD {
    private AdSlot.Builder _adslot;
    private Activity _context;
    private TTRewardAd _ttRewardAd;

    /**
     * Only logs when the SDK config arrives; it does not start a load itself.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
        }
    };

    /**
     * Registers mSettingConfigCallback only when the mediation config is not yet loaded, and the
     * id argument is not used. Neither branch starts a load, so loading still goes through loadAd
     * or showAd.
     */
    private void loadAdWithCallback(String id) {
        //判断sdk配置是否已经初始化成功
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    public static MOBRAINRewardVideo creator(Activity context, String id) {
        MOBRAINRewardVideo inst = new MOBRAINRewardVideo();
        inst.TAG = "MOBRAINRewardVideo(" + id + "):";
        inst._context = context;

        inst._id = id;
        // The builder is kept rather than a built AdSlot, so every _load calls build() again with
        // the same muted video option, deep-link support, user id and orientation.
        TTVideoOption option = new TTVideoOption.Builder()
                //静音
                .setMuted(true).setAdmobAppVolume(0.8f).build();
        inst._adslot = new AdSlot.Builder()
                .setTTVideoOption(option)
                //支持 DeepLink
                .setSupportDeepLink(true)
                //用户 id
                .setUserID("klbxz")
                //设置期望激励视频的方向
                .setOrientation(1);

        //广告样式类型
        inst._adslot.setAdStyleType(1);
        inst._initState();

        inst.loadAdWithCallback(id);
        return inst;
    }

    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd" + _loadstate);
        // State 2 goes to repeatLoad and state 0, the value a load failure resets to, starts a
        // fresh load. Any other value does nothing.
        if (_loadstate == 2) {
            repeatLoad();
        } else if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();

        // The previous TTRewardAd is destroyed before a new one is created for the same slot id,
        // so the wrapper never keeps two SDK instances alive.
        if (_ttRewardAd != null) {
            _ttRewardAd.destroy();
        }

        _ttRewardAd = new TTRewardAd(_context, _id);
        _ttRewardAd.loadRewardAd(_adslot.build(), this);
    }

    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG, "showAd");
        _info = info;
        if (_loadstate == 2) {
            _show();
        } else {
            // In state 1 only the caller's "wait" flag is stored, and info must then hold a
            // boolean "wait" or getBoolean throws JSONException. The page is told the slot is
            // still loading, e.g. id "r1" runs hw_jsbridge_showrewardvideoback_r1('loading').
            // State 0 forces _waitplay true and starts a load.
            if (_loadstate == 1) {
                _waitplay = info.getBoolean("wait");
                SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_" + _id + "('loading')");
            } else if (_loadstate == 0) {
                _waitplay = true;
                _load();
            }
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show" + _id);
        // Uses the instance created by the latest _load; showAd only reaches here in state 2.
        _ttRewardAd.showRewardAd(_context, MOBRAINRewardVideo.this);
        toShow();
    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        Log.i(TAG, "onRewardedVideoAdFailed:" + adError.code);
        // Resetting to 0 lets the next loadAd or showAd start over. With _waitplay set, error code
        // 3 becomes adShowFail("3","0"); otherwise it becomes adLoadFail("3","0").
        _loadstate = 0;
        if (_waitplay) {
            adShowFail(adError.code+"", "0");
        } else {
            adLoadFail(adError.code+"", "0");
        }
    }

    /**
     * 视频数据（物料）加载成功
     */
    @Override
    public void onRewardVideoAdLoad() {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        Utils.showToast("加载完成:" + _id);
    }

    /**
     * 准备好了
     */
    @Override
    public void onRewardVideoCached() {
        Log.i(TAG, "onRewardVideoCached");
        Utils.showToast("视频已缓存:" + _id);
        // Only this cache callback, not onRewardVideoAdLoad, calls adLoadedAndReady.
        adLoadedAndReady();
    }

    /**
     * 广告显示
     */
    @Override
    public void onRewardedAdShow() {
        Log.i(TAG, "onRewardedAdShow");
        Log.e(TAG, "adNetworkPlatformId(onRewardedAdShow): " + _ttRewardAd.getAdNetworkPlatformId()
                + "   adNetworkRitId：" + _ttRewardAd.getAdNetworkRitId()
                + "   preEcpm: " + _ttRewardAd.getPreEcpm());
        // Passes the rit id of the network that actually served the ad as a string, then stores
        // that ad's network info in _adPkgInfo.
        adStart(_ttRewardAd.getAdNetworkRitId()+"");
        _adPkgInfo = ADInfoGetUtils.GetAdInfo(_ttRewardAd);
    }

    @Override
    public void onRewardClick() {
        Log.i(TAG, "onRewardClick");
        adClick();
    }

    /**
     * 广告关闭
     */
    @Override
    public void onRewardedAdClosed() {
        Log.i(TAG, "onRewardedAdClosed");
        adClose();
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        adEnd();
    }

    @Override
    public void onVideoError() {
        Log.i(TAG, "onVideoError");
        // Same routing as a load failure but with an empty code, and _loadstate is left unchanged.
        if (_waitplay) {
            adShowFail("", "0");
        } else {
            adLoadFail("", "0");
        }
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        Log.i(TAG, "onRewardVerify" + rewardItem.rewardVerify());
        // The reward is granted only when the SDK's verification passes; a failed verify just
        // logs.
        if (rewardItem.rewardVerify()) {
            adReward(_id);
        }
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo");
    }
}
