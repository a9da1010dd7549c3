/*
 * Stand-in for the mpsdk (the analytics SDK is not rebuilt here). initMPSDK calls back complete() later on the
 * main thread; the device UUID and the OAID are ids made once and kept in SharedPreferences; permission
 * results are logged.
 */
package com.qmo.game.mpsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

import standin.MainThread;

public class MpsdkNativeUtils {
    private static final String TAG = "MpsdkNativeUtils";

    public static void initMPSDK(Context context, String gameId, final OnInitCallbackListener listener) {
        Log.i(TAG, "initMPSDK gameId:" + gameId);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.complete();
            }
        });
    }

    public static String getLocalDeviceUUID(Context context) {
        return keptId(context, "uuid");
    }

    public static void getOAID(Context context, final OnGetOAIDListener listener) {
        final String oaid = keptId(context, "oaid");
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.complete(oaid);
            }
        });
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    private static String keptId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("mpsdk", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
