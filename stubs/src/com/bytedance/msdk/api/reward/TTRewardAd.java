/*
 * Stand-in for the mediation ad SDK's reward video (the ad SDK is not rebuilt here). A load succeeds once the
 * SDK is initialised (loaded, then cached); a show plays it out: show, verified reward, complete, closed.
 * The served ad comes from network 7 and carries one sample creative where the census readers look for it:
 * field a -> field B, declared two classes up -> field b, the network's own reward ad.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.kwad.sdk.api.KsRewardVideoAd;

import standin.MainThread;

public class TTRewardAd {
    private final String adUnitId;
    private Object a;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot slot, final TTRewardedAdLoadCallback callback) {
        final AdError error = TTMediationAdSdk.loadError();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onRewardVideoLoadFail(error);
                    return;
                }
                AdapterBase adapter = new NetworkAdapter();
                adapter.B = new Model();
                adapter.B.b = KsRewardVideoAd.sample();
                a = adapter;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
                listener.onRewardVerify(new RewardItem(true));
                listener.onVideoComplete();
                listener.onRewardedAdClosed();
            }
        });
    }

    public int getAdNetworkPlatformId() {
        return 7;
    }

    public String getAdNetworkRitId() {
        return adUnitId + "01";
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        a = null;
    }

    private static class Model {
        private Object b;
    }

    private static class AdapterBase {
        private Model B;
    }

    private static class AdapterMiddle extends AdapterBase {
    }

    private static class NetworkAdapter extends AdapterMiddle {
    }
}
