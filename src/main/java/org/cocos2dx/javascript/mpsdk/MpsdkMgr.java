/*
 * Coordinates the native SDK startup, the remote config fetch that decides whether to show a
 * splash ad, and the forwarding of event and conversion reports. Init starts SDK initialisation
 * and then issues the config request whether or not the SDK's complete() callback has run yet.
 * When the config arrives, it is stored and one splash attempt is made. Then the no-splash stamp
 * is set, so calls in the next 10 seconds return early. A splash is also held off for 15 seconds
 * after one was shown. Reports go either to ReportUtil or to Report, chosen by
 * PackageConfig.actReportPF.
 */
package org.cocos2dx.javascript.mpsdk;

import android.util.Log;

import com.qmo.game.mpsdk.utils.MpsdkNativeUtils;
import com.qmo.game.mpsdk.utils.OnGetOAIDListener;
import com.qmo.game.mpsdk.utils.OnInitCallbackListener;
import com.qmo.game.mpsdk.utils.Report;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.adchannel.AdChannelMgr;
import org.cocos2dx.javascript.config.PackageConfig;
import org.cocos2dx.javascript.def.PlatformTypeDef;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <============麦盟SDK管理器===========>
 */
public class MpsdkMgr {
    private static String TAG = "MpsdkMgr";

    private static MpsdkMgr _inst = null;
    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * all the stamps and config below live on one object.
     */
    public static MpsdkMgr getInst()
    {
        if(null == _inst)
        {
            _inst = new MpsdkMgr();
        }

        return _inst;
    }

    private long _noSplashStamp=0;//最近一次不可以显示开屏广告的时间点,今后一段间隔内都不可以显示开屏广告
    /**
     * requestUms calls this right after its own showSplashAd, so it blocks repeat attempts for 10
     * seconds without blocking that first one.
     */
    public void setNoSplashStamp(){_noSplashStamp=System.currentTimeMillis();}
    private long _lastSplashStamp=0;//最近一次显示开屏广告的时间点,短间隔内不再显示开屏广告

    /**
     * Holds the parsed "open" object of the remote config. It is null until requestUms succeeds,
     * and showSplashAd does nothing while it is null.
     */
    private JSONObject _umsJson;
    public void setUMSConfig(JSONObject jo){_umsJson = jo;}
    public JSONObject getUMSConfig(){return _umsJson;}

    /** 用户创建时间 */
    public long accountCreateTime = 0;

    // ===========================================================
    // 麦盟初始化
    // ===========================================================

    public void Init()
    {
        // The completion callback reports activation step 1 before the ad channels are
        // initialised, then sends the init-complete event.
        MpsdkNativeUtils.initMPSDK(AppActivity.Inst, PackageConfig.gameId, new OnInitCallbackListener() {
            @Override
            public void complete() {
                //麦盟SDK激活完成

                //向广告SDK报告激活
                MpsdkMgr.getInst().reportTransformActive(1);

                //激活后初始化多个广告SDK
                AdChannelMgr.getInst().InitActive("create");

                // openid is always the device UUID, while gameOpenid falls back to that same UUID
                // when GameOpenid is null or empty, so both params can carry the same value.
                String openid = MpsdkNativeUtils.getLocalDeviceUUID(AppActivity.Inst);
                String gameOpenid = ReportUtil.getOpenid();

                //上报麦盟SDK初始化完成
                ReportUtil.reportEvent(ReportDef.REPORT_MPSDKCOMPLETE, openid, gameOpenid);
            }
        });

        requestUms();
    }

    // ===========================================================
    // 获取OAID
    // ===========================================================
    public void getOAID() {
        // The OAID is only logged here and is not stored anywhere.
        MpsdkNativeUtils.getOAID(AppActivity.Inst, new OnGetOAIDListener() {
            @Override
            public void complete(String OAID) {
                Log.i(TAG, OAID);
            }
        });
    }

    // ===========================================================
    // 开屏广告显示控制
    // ===========================================================
    public void showSplashAd()
    {
        Log.i(TAG,"showSplashAd");
        // Both stamps start at 0, so on the first call both differences are huge and the gates
        // pass. Example: if an ad was shown at 100000 ms, a call at 110000 gives diff2 = 10000,
        // which is below 15000, so it is skipped; a call at 116000 goes on.
        long nowTimeStamp = System.currentTimeMillis();

        //在整个短间隔内不再显示开屏广告
        long diff = (nowTimeStamp-_noSplashStamp);
        if(diff<10*1000)//目前数值10秒
        {
            Log.i(TAG,"showSplashAd1:"+diff);
            return;
        }
        //短间隔内不再显示开屏广告
        long diff2 = (nowTimeStamp-_lastSplashStamp);
        if(diff2<15*1000)//目前数值15秒
        {
            return;
        }

        // Without config no channel can be chosen, so calls made before requestUms succeeds are
        // dropped, not queued.
        if(_umsJson==null)
        {
            Log.i(TAG,"showSplashAd2");
            return;
        }

        try {
            Log.i(TAG,"showSplashAd3");
            //读取当前开屏广告渠道
            if(_umsJson.has("splashads"))
            {
                Log.i(TAG,"showSplashAd4");
                // "splashads" is itself a JSON string and is parsed a second time. If "channel" or
                // "code" is missing, getString throws, the catch below only logs it, and
                // _lastSplashStamp stays unchanged.
                String splash = _umsJson.getString("splashads");
                JSONObject jo = new JSONObject(splash);
                String channel = jo.getString("channel");
                String code = jo.getString("code");
                if(channel!=null&&code!=null)
                {
                    Log.i(TAG,"showSplashAd5");
                    //显示开屏广告
                    AdChannelMgr.getInst().showSplashAd(code,channel);
                    //记录显示时间点
                    _lastSplashStamp=nowTimeStamp;
                }
            }
        } catch (JSONException e) {
            Log.i(TAG,"showSplashAd"+e.toString());
        }
    }

    private final static String UMSUrl = "https://auth.example/MiniGame/data/getIp.action";

    /**
     * Sends a GET with gameId. On failure the error is only logged and nothing retries. A response
     * without "open" leaves the config null, so no splash is shown.
     */
    private void requestUms()
    {
        OkHttpUtils
                .get()
                .url(UMSUrl)
                .addParams("gameId", PackageConfig.gameId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "获取ums配置失败:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "获取ums配置成功:" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            if(jo.has("open"))
                            {
                                String res = jo.getString("open");
                                JSONObject jj = new JSONObject(res);
                                // The config must be stored before showSplashAd reads it, and the
                                // no-splash stamp is set after it so that this first attempt is
                                // not blocked.
                                MpsdkMgr.getInst().setUMSConfig(jj);
                                MpsdkMgr.getInst().showSplashAd();
                                MpsdkMgr.getInst().setNoSplashStamp();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    // ===========================================================
    // 向自维接口上报
    // ===========================================================

    public void reportEvent(String eventid)
    {
        ReportUtil.reportEvent(eventid);
    }

    public void reportEvent(String eventid,String param1)
    {
        ReportUtil.reportEvent(eventid, param1);
    }

    public void reportEvent(String eventid,String param1,String param2)
    {
        ReportUtil.reportEvent(eventid, param1, param2);
    }

    // ===========================================================
    // 向广告SDK上报激活
    // ===========================================================

    public void reportTransformActive(int step)
    {
        // Only the three listed platform values send anything; any other actReportPF value reports
        // nothing. accountCreateTime stays 0 unless some caller assigns it.
        String openid = _getOpenid();
        if(PackageConfig.actReportPF.equals(PlatformTypeDef.PF_TT))
        {
            Report.getInstance().reportTTTransformActive(PackageConfig.gameId, openid, step, accountCreateTime);
        }
        else if(PackageConfig.actReportPF.equals(PlatformTypeDef.PF_KS))
        {
            Report.getInstance().reportKSTransformActive(PackageConfig.gameId, openid, step, accountCreateTime);
        }
        else if(PackageConfig.actReportPF.equals(PlatformTypeDef.PF_GDT))
        {
            Report.getInstance().reportGDTTransformActive(PackageConfig.gameId, openid, step, accountCreateTime);
        }
    }

    // ===========================================================
    // 向广告SDK上报次日存留
    // ===========================================================

    public void reportTransformNextDayRetention()
    {
        // Uses the same platform dispatch as reportTransformActive, without a step value.
        String openid = _getOpenid();
        if(PackageConfig.actReportPF.equals(PlatformTypeDef.PF_TT))
        {
            Report.getInstance().reportTTTransformNextDayRetention(PackageConfig.gameId, openid, accountCreateTime);
        }
        else if(PackageConfig.actReportPF.equals(PlatformTypeDef.PF_KS))
        {
            Report.getInstance().reportKSTransformNextDayRetention(PackageConfig.gameId, openid, accountCreateTime);
        }
        else if(PackageConfig.actReportPF.equals(PlatformTypeDef.PF_GDT))
        {
            Report.getInstance().reportGDTTransformNextDayRetention(PackageConfig.gameId, openid, accountCreateTime);
        }
    }

    /**
     * Mirrors ReportUtil.getOpenid: a null or empty GameOpenid falls back to the device UUID.
     */
    private String _getOpenid()
    {
        String openid = ReportUtil.GameOpenid;
        if(openid==null||openid.equals(""))
        {
            openid = MpsdkNativeUtils.getLocalDeviceUUID(AppActivity.Inst);
        }
        return openid;
    }
}
