/*
 * Loads a splash ad from the Bytedance mediation SDK and shows it in ViewMgr's splash container.
 * showAd creates a fresh TTSplashAd and starts a load bounded by AD_TIME_OUT, and a successful
 * load is shown at once. Skip, dismiss and timeout clear the container through closeAd. For ads
 * from platform 6, a dismiss that comes after a click and an app pause is ignored, and the close
 * happens in onResume instead.
 */
package demo.adchannel.mobrain;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

import demo.adchannel.interfaces.ISplashAD;
import demo.view.ViewMgr;

public class MOBRAINSplashAd implements TTSplashAdListener, TTSplashAdLoadCallback, ISplashAD {
    /**
     * Timeout handed to TTSplashAd.loadAd; when it expires, onAdLoadTimeout closes the splash.
     */
    private static final int AD_TIME_OUT = 1000;
    private String TAG;
    private TTSplashAd _ad;
    private AdSlot _adslot;
    private Activity _context;
    private String _id;
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    private boolean onPaused = false;

    public static MOBRAINSplashAd creator(Activity context, String id) {
        MOBRAINSplashAd inst = new MOBRAINSplashAd();
        inst.TAG = "MOBRAINSplashAd(" + id + "):";
        Log.d(inst.TAG, "MOBRAINSplashAd creator");

        inst._context = context;
        inst._id = id;
        // Requests 1080x1920 creatives, a portrait full-screen size.
        inst._adslot = new AdSlot.Builder().setImageAdSize(1080, 1920).build();
        return inst;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public void showAd() {
        Log.d(TAG, "showAd");
        _show();
    }

    @Override
    public void onPause() {
        onPaused = true;
    }

    @Override
    public void onResume() {
        // All three flags must hold, so a platform 6 ad that the user clicked and left the app for
        // is closed when they return.
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            closeAd();
        }
    }

    private void _show() {
        Log.d(TAG, "_show" + _id);
        if (_ad != null) {
            _ad.destroy();
        }

        _ad = new TTSplashAd(_context, _id);
        _ad.setTTAdSplashListener(this);
        _ad.loadAd(_adslot, this, AD_TIME_OUT);
    }

    public void closeAd() {
        Log.d(TAG, "closeAd");
        if (ViewMgr.getInst().getSplashContainer() != null) {
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        }

        if (_ad != null) {
            _ad.destroy();
        }
    }

    @Override
    public void onAdClicked() {
        baiduSplashAdClicked = true;
        Log.i(TAG, "onAdClicked");
    }

    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
    }

    /**
     * 广告被跳过
     */
    @Override
    public void onAdSkip() {
        Log.d(TAG, "onAdSkip");
        closeAd();
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onAdDismiss() {
        Log.d(TAG, "onAdDismiss");
        // Skips closing in exactly the case onResume handles, so the ad view stays up until the
        // app comes back.
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            return;
        }
        closeAd();
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        // Only logs; the container is not cleared and no retry is made.
        Log.d(TAG, "onSplashAdLoadFail " + adError.code);
    }

    @Override
    public void onSplashAdLoadSuccess() {
        Log.d(TAG, "onSplashAdLoadSuccess");
        if (_ad != null) {
            // The network id is read only after a successful load, so isBaiduSplashAd stays false
            // until then.
            _ad.showAd(ViewMgr.getInst().getSplashContainer());
            // 平台 id 6 为百度
            isBaiduSplashAd = _ad.getAdNetworkPlatformId() == 6;
        }
    }

    /**
     * 开屏广告加载超时。
     */
    @Override
    public void onAdLoadTimeout() {
        Log.d(TAG, "onAdLoadTimeout");
        closeAd();
    }
}
