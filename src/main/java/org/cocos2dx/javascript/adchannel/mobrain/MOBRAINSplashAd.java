/*
 * Shows a splash ad from the mediation SDK inside the view manager's splash container. Each showAd
 * creates a new TTSplashAd, sets this as its display listener and requests an ad with the fixed
 * timeout, passing this as load callback. On a successful load the ad is shown in the splash
 * container. Skip, dismiss and timeout all go through closeAd, which clears the container and
 * destroys the ad.
 */
package org.cocos2dx.javascript.adchannel.mobrain;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

import org.cocos2dx.javascript.adchannel.interfaces.ISplashAD;
import org.cocos2dx.javascript.view.ViewMgr;

public class MOBRAINSplashAd implements TTSplashAdListener, TTSplashAdLoadCallback, ISplashAD {
    private String TAG;
    private Activity _context;
    private String _id;
    private TTSplashAd _ad;
    private AdSlot _adslot;
    public static MOBRAINSplashAd creator(Activity activity,String id)
    {
        MOBRAINSplashAd mb = new MOBRAINSplashAd();
        mb.TAG = "MOBRAINSplashAd"+ "(" + id +"):";
        Log.d(mb.TAG,"MOBRAINSplashAd creator");
        mb._context = activity;
        mb._id = id;
        // The slot is built once here and reused by every load, asking for a 1080 by 1920 image.
        mb._adslot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(1080, 1920)
                .build();

        return mb;
    }

    @Override
    public String getId() {
        return _id;
    }

    @Override
    public void showAd() {
        Log.d(TAG,"showAd");
        _show();
    }
    /**
     * 加载超时时间
     */
    private static final int AD_TIME_OUT = 1000;
    private void _show() {
        Log.d(TAG, "_show"  + _id);
        // Any previous splash ad is destroyed before a new one replaces it.
        if(_ad != null)_ad.destroy();
        _ad = new TTSplashAd(_context, _id);
        _ad.setTTAdSplashListener(this);
        _ad.loadAd(_adslot, this, AD_TIME_OUT);
    }

    public void closeAd() {
        Log.d(TAG,"closeAd");
        if(ViewMgr.getInst().getSplashContainer() != null)
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        if(_ad != null)_ad.destroy();
    }

    @Override
    public void onAdClicked() {
        Log.i(TAG,"onAdClicked");
    }

    @Override
    public void onAdShow() {
        Log.i(TAG,"onAdShow");
    }

    @Override
    public void onAdSkip() {
        Log.d(TAG,"onAdSkip");
        closeAd();
    }

    @Override
    public void onAdDismiss() {
        Log.d(TAG,"onAdDismiss");
        closeAd();
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        // A load failure only logs; nothing is removed or destroyed here, unlike the timeout path.
        Log.d(TAG,"onSplashAdLoadFail " + adError.code);
    }

    @Override
    public void onSplashAdLoadSuccess() {
        Log.d(TAG,"onSplashAdLoadSuccess");
        // Display waits for this callback; the ad is attached to the splash container only after
        // loading succeeds.
        _ad.showAd(ViewMgr.getInst().getSplashContainer());

    }

    @Override
    public void onAdLoadTimeout() {
        Log.d(TAG,"onAdLoadTimeout");
        closeAd();
    }

}
