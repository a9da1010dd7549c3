/*
 * Runs the forced-update gate at startup. Each step is reported as REPORT_FORCEUPDATE with a code:
 * 1 start, 2 network available, 4 no network, 5 settings chosen, 6 declined, 7 result 1, 8 any
 * other result. With a network, AutoUpdateAPK checks PackageConfig.forceConfigUrl, and the
 * activity is finished unless the result is 1. Without one, a modal dialog offers the wireless
 * settings screen, opened with AR_CHECK_UPDATE as the request code, or else closes the activity.
 */
package org.cocos2dx.javascript.sys.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.ValueCallback;

import autoupdateversion.AutoUpdateAPK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.config.PackageConfig;
import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.mpsdk.ReportDef;
import org.cocos2dx.javascript.sys.SysMgr;

/** 更新设置类 */
public class UpdateSetting {
	
	private static String TAG = "UpdateSetting";
	
	public void Init()
	{
		// 检测引擎包（apk）更新
		checkApkUpdate();
	}

	/**
	 * Becomes true once the settings screen was launched without throwing. Callers read it through
	 * getNetSetting and can reset it through setNetSetting.
	 */
	private boolean _netsetting = false;
	public boolean getNetSetting()
	{
		return _netsetting;
	}

	public void setNetSetting(boolean isNetOn)
	{
		_netsetting = isNetOn;
	}
	
	// ===================================
	// 强更
	// ===================================
	
	// 检测更新.
	public void checkApkUpdate() 
	{
		MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "1");
		
		checkApkUpdate(AppActivity.Inst, new ValueCallback<Integer>() {				
			@Override
			public void onReceiveValue(Integer value) 
			{
				// Only 1 lets the game go on; for example, 0 reports "8" and finishes the
				// activity.
				if (value == 1) 
				{
					MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "7");
				} 
				else 
				{
					MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "8");
					
					AppActivity.Inst.finish();
				}				
			}
		});
	}
	
	// 检查更新包
	public void checkApkUpdate(final Context context,
			final ValueCallback<Integer> callback) 
	{
		// When there is no network, the callback is never called on this path; the flow goes on
		// only through the dialog's buttons.
		if (SysMgr.getInst().isOpenNetwork()) {
			
			MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE,"2");

			Log.e(TAG, "==============Java流程 checkApkUpdate");
			
			new AutoUpdateAPK(context,
					PackageConfig.forceConfigUrl,
					new ValueCallback<Integer>() {
						@Override
						public void onReceiveValue(Integer value) {
							Log.e(TAG, ">>>>>>>>>>>>>>>>>>1:" + value);
							callback.onReceiveValue(value);
						}
					});
		} else {			
			MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "4");
			
			// AR_CHECK_UPDATE comes back as the request code in the activity's result handler once
			// the settings screen closes.
			settingNetwork(context, AR_CHECK_UPDATE);
		}
	}
	
	/** 设置网络 */
	public void settingNetwork(final Context context, final int requestCode) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int position) {
				
				// 跳转至设置网络界面等待结果
				
				MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "5");
				
				try {
					Intent intent;
					// Build.VERSION.SDK is parsed from a string. Above API 10 the wireless
					// settings action is used; otherwise an explicit settings component is opened.
					if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");

					}

					((Activity) context).startActivityForResult(intent,
							requestCode);
					
					// This is reached only if startActivityForResult did not throw.
					_netsetting = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface di, int arg1) {
				
				// Declining closes the whole activity, not only the dialog.
				di.cancel();//点击取消按钮
				((Activity) context).finish();
				
				MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_FORCEUPDATE, "6");
			}
		});
		AlertDialog dialog = builder.create();
		// Only outside touches are blocked. The dialog stays cancelable with the back key, which
		// runs neither button handler.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	public static final int AR_CHECK_UPDATE = 1;

}
