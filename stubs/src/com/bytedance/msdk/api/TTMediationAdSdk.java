/*
 * Stand-in for the mediation ad SDK (the ad SDK is not rebuilt here). initialize marks it ready: from then on
 * configLoadSuccess() is true and loads succeed; callbacks registered before that are called then. Loads made
 * before it fail through their error callback with NOT_INITIALISED.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import standin.MainThread;

public class TTMediationAdSdk {
    public static final int NOT_INITIALISED = 40001;
    private static boolean initialised = false;
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context, String appId) {
        Log.i("TTMediationAdSdk", "initialize appId:" + appId);
        initialised = true;
        for (final TTSettingConfigCallback callback : callbacks) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.configLoad();
                }
            });
        }
        callbacks.clear();
    }

    public static boolean configLoadSuccess() {
        return initialised;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    /** Null once initialised, else the error that a load gets. */
    public static AdError loadError() {
        return initialised ? null : new AdError(NOT_INITIALISED, "sdk not initialised");
    }
}
