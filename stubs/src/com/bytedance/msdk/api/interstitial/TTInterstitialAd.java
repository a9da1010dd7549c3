/*
 * Stand-in for the mediation ad SDK's interstitial (the ad SDK is not rebuilt here). A load succeeds once the
 * SDK is initialised; a show plays it out to the listener that is set: show, then closed.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import standin.MainThread;

public class TTInterstitialAd {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, final TTInterstitialAdLoadCallback callback) {
        final AdError error = TTMediationAdSdk.loadError();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onInterstitialLoadFail(error);
                } else {
                    callback.onInterstitialLoad();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialShow();
                    listener.onInterstitialClosed();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
