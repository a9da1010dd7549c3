/*
 * Stand-in for the KS ad SDK's loader (the ad SDK is not rebuilt here): once the SDK is initialised each load
 * serves one ad, else it calls onError with NOT_INITIALISED.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.MainThread;

public class KsLoadManager {
    KsLoadManager() {
    }

    /**
     * Unlike the KS SDK, which asks its servers for ads of the scene's position id, each load here
     * ignores the scene and serves exactly one locally made ad.
     */
    public void loadFeedAd(KsScene scene, final FeedAdListener listener) {
        final boolean ready = KsAdSDK.initialised;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (ready) listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
                else listener.onError(KsAdSDK.NOT_INITIALISED, "sdk not initialised");
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final boolean ready = KsAdSDK.initialised;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (ready) listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
                else listener.onError(KsAdSDK.NOT_INITIALISED, "sdk not initialised");
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final boolean ready = KsAdSDK.initialised;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (ready) listener.onRewardVideoAdLoad(Collections.singletonList(KsRewardVideoAd.sample()));
                else listener.onError(KsAdSDK.NOT_INITIALISED, "sdk not initialised");
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }
}
