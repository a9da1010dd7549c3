/*
 * Stand-in for the mpsdk's ad-platform conversion reports (the platforms are not here): each call is logged
 * under the tag "MpsdkReport" with its arguments.
 */
package com.qmo.game.mpsdk.utils;

import android.util.Log;

public class Report {
    private static final Report INSTANCE = new Report();

    public static Report getInstance() {
        return INSTANCE;
    }

    private void log(String method, String gameId, String openid, String rest) {
        Log.i("MpsdkReport", method + " gameId:" + gameId + " openid:" + openid + rest);
    }

    public void reportTTTransformActive(String gameId, String openid, int step, long createTime) {
        log("reportTTTransformActive", gameId, openid, " step:" + step + " createTime:" + createTime);
    }

    public void reportKSTransformActive(String gameId, String openid, int step, long createTime) {
        log("reportKSTransformActive", gameId, openid, " step:" + step + " createTime:" + createTime);
    }

    public void reportGDTTransformActive(String gameId, String openid, int step, long createTime) {
        log("reportGDTTransformActive", gameId, openid, " step:" + step + " createTime:" + createTime);
    }

    public void reportTTTransformNextDayRetention(String gameId, String openid, long createTime) {
        log("reportTTTransformNextDayRetention", gameId, openid, " createTime:" + createTime);
    }

    public void reportKSTransformNextDayRetention(String gameId, String openid, long createTime) {
        log("reportKSTransformNextDayRetention", gameId, openid, " createTime:" + createTime);
    }

    public void reportGDTTransformNextDayRetention(String gameId, String openid, long createTime) {
        log("reportGDTTransformNextDayRetention", gameId, openid, " createTime:" + createTime);
    }
}
