/*
 * Stand-in for the CSJ ad SDK's loader (the ad SDK is not rebuilt here): a splash load succeeds once the SDK
 * is initialised.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.MainThread;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener) {
        final boolean ready = TTAdSdk.initialised;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                } else {
                    listener.onError(TTAdSdk.NOT_INITIALISED, "sdk not initialised");
                }
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
