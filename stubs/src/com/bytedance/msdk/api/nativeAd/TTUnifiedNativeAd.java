/*
 * Stand-in for the mediation ad SDK's native loader (the ad SDK is not rebuilt here): a load succeeds with one
 * ad once the SDK is initialised.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import java.util.Collections;

import standin.MainThread;

public class TTUnifiedNativeAd {
    private final Context context;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void loadAd(AdSlot slot, final TTNativeAdLoadCallback callback) {
        final AdError error = TTMediationAdSdk.loadError();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onAdLoadedFial(error);
                } else {
                    callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context)));
                }
            }
        });
    }

    public void destroy() {
    }
}
