/*
 * Stand-in for the CSJ ad SDK (the ad SDK is not rebuilt here): init marks it ready; getAdManager() makes the
 * loaders. Loads made before init fail through their error callback with NOT_INITIALISED.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static final int NOT_INITIALISED = 4000;
    private static final TTAdSdk MANAGER = new TTAdSdk();
    static boolean initialised = false;

    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "init appId:" + appId);
        initialised = true;
    }

    public static TTAdSdk getAdManager() {
        return MANAGER;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
