/*
 * Stand-in for the mediation ad SDK's splash (the ad SDK is not rebuilt here). A load succeeds once the SDK
 * is initialised; showAd puts an orange placeholder in the container, which reports onAdShow when attached
 * and onAdDismiss SHOW_MILLIS later.
 */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import standin.AdView;
import standin.MainThread;

public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, final TTSplashAdLoadCallback callback, int timeoutMillis) {
        final AdError error = TTMediationAdSdk.loadError();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onSplashAdLoadFail(error);
                } else {
                    callback.onSplashAdLoadSuccess();
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(new AdView(activity, "Splash", Color.rgb(190, 80, 0), new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onAdDismiss();
                    }
                }, SHOW_MILLIS);
            }
        }));
    }

    public void destroy() {
        listener = null;
    }
}
