/*
 * Wraps a TT SDK splash ad for one code id: the factory builds a portrait ad slot and a native
 * loader, and showAd either displays an already loaded ad in the shared splash container or
 * requests one. The instance is both its own load listener and its own interaction listener, so
 * loading, display and dismissal all run through the callbacks below. The load callback stores the
 * ad and displays it. Timeout, countdown end and skip each clear the splash container.
 */
package org.cocos2dx.javascript.adchannel.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.cocos2dx.javascript.adchannel.interfaces.ISplashAD;
import org.cocos2dx.javascript.view.ViewMgr;

public class CSJSplashAd implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener, ISplashAD {
    private String _id;

    private Activity _context;
    private TTSplashAd _ad;
    private TTAdNative _mTTAdNative;
    private AdSlot _adslot;

    private String TAG;

    /**
     * Requests 1080x1920 images and orientation 1; the id serves both as the slot code id and as
     * part of the log tag.
     */
    public static CSJSplashAd creator(Activity context, String id) {
        CSJSplashAd ad = new CSJSplashAd();
        ad.TAG = "CSJSplashAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._adslot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(1)
                .build();
        ad._mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        return ad;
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

    /**
     * With no stored ad this only starts a load; onSplashAdLoad then calls back here, and on that
     * second pass the ad is non-null, so its view is shown and interaction events are wired to
     * this object.
     */
    private void _show() {
        Log.d(TAG, "_show" + _id);
        if (_ad != null) {
            View splash = _ad.getSplashView();
            // Clearing first leaves the container holding only this splash view when it is shown
            // again.
            ViewMgr.getInst().getSplashContainer().removeAllViews();
            ViewMgr.getInst().getSplashContainer().addView(splash);
            _ad.setSplashInteractionListener(this);
        } else {
            _mTTAdNative.loadSplashAd(_adslot, this);
        }
    }

    public void closeAd() {
        Log.d(TAG, "closeAd");
        if (ViewMgr.getInst().getSplashContainer() != null) {
            ViewMgr.getInst().getSplashContainer().removeAllViews();
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Log.i(TAG, "onSplashAdLoad");
        _ad = ad;
        _show();
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TAG, "onError:" + message);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.i(TAG, "onAdShow");
    }

    @Override
    public void onAdTimeOver() {
        Log.i(TAG, "onAdTimeOver");
        closeAd();
    }

    @Override
    public void onTimeout() {
        Log.i(TAG, "onTimeout");
        closeAd();
    }

    @Override
    public void onAdSkip() {
        Log.d(TAG, "onAdSkip");
        closeAd();
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.i(TAG, "onAdClicked");
    }
}
