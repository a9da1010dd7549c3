/*
 * Sends analytics events as one-shot HTTP GETs to a fixed log endpoint through OkHttpUtils. Each
 * request carries gameid, userid and eventid, plus up to two optional params. The result is only
 * logged, with no retry, so a failed event is lost. userid comes from getOpenid, which prefers
 * GameOpenid and falls back to the device UUID.
 */
package org.cocos2dx.javascript.mpsdk;

import android.util.Log;

import com.qmo.game.mpsdk.utils.MpsdkNativeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.config.PackageConfig;

public class ReportUtil {
	// 自维接口
	private static final String BaseUrl = "https://log.example/MiniGameLog/log/event.action";

	private static final String ksTransformUrl = "https://ad.example/active/index";
	private static final String ttTransformUrl = "https://ad.example/up/index";

	private static final String TAG = "ReportUtil";

	/**
	 * Public and assigned from outside this class. Events sent while it is null or empty are
	 * tagged with the device UUID instead.
	 */
	public static String GameOpenid;

	public static String getOpenid() 
	{
		return ((GameOpenid==null||GameOpenid.equals(""))?MpsdkNativeUtils.getLocalDeviceUUID(AppActivity.Inst):GameOpenid);
	}

	public static void reportEvent(final String eventid) 
	{
		String openid = getOpenid();
		// The openid is read when the call is made, so a later change to GameOpenid does not
		// affect requests already built.
		OkHttpUtils
				.get()
				.url(BaseUrl)
				.addParams("gameid", PackageConfig.gameId)
				.addParams("userid", openid)
				.addParams("eventid", eventid)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.d(TAG, "上报失败:" + e.getMessage());
					}

					@Override
					public void onResponse(String response, int id) {
						Log.d(TAG, "reportEvent eventid:" + eventid
								+ ", response" + response);
					}
				});
	}

	/** 向游戏自维接口发送上报事件，带上param1 */
	public static void reportEvent(final String eventid,final String param1) 
	{
		// param1 is sent as given. For example, UpdateSetting passes step codes such as "1" and
		// "7" here with REPORT_FORCEUPDATE.
		OkHttpUtils
		.get()
		.url(BaseUrl)
		.addParams("gameid", PackageConfig.gameId)
		.addParams("userid", getOpenid())
		.addParams("eventid", eventid)
		.addParams("param1", param1)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d(TAG, "上报失败:" + e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				Log.d(TAG, "reportEvent eventid:" + eventid + ", param1:" + param1
						+ ", response:" + response);
			}
		});		
	}

	/** 向游戏自维接口发送上报事件，带上param1、param2 */
	public static void reportEvent(final String eventid,final String param1,final String param2) 
	{
		// PermissionsSetting uses this form, with param1 as the permission name and param2 as "1"
		// or "0".
		OkHttpUtils
		.get()
		.url(BaseUrl)
		.addParams("gameid", PackageConfig.gameId)
		.addParams("userid", getOpenid())
		.addParams("eventid", eventid)
		.addParams("param1", param1)
		.addParams("param2", param2)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d(TAG, "上报失败:" + e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				Log.d(TAG, "reportEvent eventid:" + eventid + ", param1:" + param1
						+ ", param2:" + param2 + ", response:" + response);
			}
		});
	}

}
