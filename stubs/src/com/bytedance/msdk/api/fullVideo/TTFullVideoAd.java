/*
 * Stand-in for the mediation ad SDK's full-screen video (the ad SDK is not rebuilt here). A load succeeds once
 * the SDK is initialised (loaded, then cached in a later step; it is ready only once cached); a show plays it
 * out: show, complete, closed.
 */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import standin.MainThread;

public class TTFullVideoAd {
    private boolean ready = false;

    public TTFullVideoAd(Activity activity, String adUnitId) {
    }

    public void loadFullAd(AdSlot slot, final TTFullVideoAdLoadCallback callback) {
        final AdError error = TTMediationAdSdk.loadError();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFullVideoLoadFail(error);
                    return;
                }
                callback.onFullVideoAdLoad();
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ready = true;
                        callback.onFullVideoCached();
                    }
                });
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, final TTFullVideoAdListener listener) {
        ready = false;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullVideoAdShow();
                listener.onVideoComplete();
                listener.onFullVideoAdClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
