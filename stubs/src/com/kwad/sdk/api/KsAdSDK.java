/*
 * Stand-in for the KS ad SDK (the ad SDK is not rebuilt here): init marks it ready; loads made before it fail
 * through their onError with NOT_INITIALISED.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    public static final int NOT_INITIALISED = 40003;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    static boolean initialised = false;

    public static void init(Context context, String appId) {
        Log.i("KsAdSDK", "init appId:" + appId);
        initialised = true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
