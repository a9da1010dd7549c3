/*
 * Asks for phone-state and storage permissions at Init with request code 999 on API 23 and above.
 * When the activity forwards the result, it goes to the native SDK first, and then each
 * permission's outcome is reported as a REPORT_PERMISSION event. The last results are kept so
 * reportPermissResult can send them again later.
 */
package org.cocos2dx.javascript.sys.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.qmo.game.mpsdk.utils.MpsdkNativeUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.mpsdk.ReportDef;

/** 权限设置类 */
public class PermissionsSetting {
	
	private static String TAG = "PermissionsSetting";

	public void Init()
	{
		// 申请运行时权限, 结果在 onRequestPermissionsResult 中以请求码999返回
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			AppActivity.Inst.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
		}
	}

	private int[] mGrantResults = null;
	private String[] mPermissions = null;

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// Every result is passed to the SDK, whatever its request code, before the 999 filter
		// below.
		MpsdkNativeUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if(requestCode==999)
		{
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

			// An empty result reports nothing and keeps any earlier stored results.
			if(grantResults.length > 0)
			{
				mGrantResults = grantResults;
				mPermissions = permissions;

				reportPermissResult();//上报权限结果
			}
		}

	}

	//上报权限结果给麦盟
	public void reportPermissResult()
	{
		if(mGrantResults != null && mPermissions != null) {

			// For example, READ_PHONE_STATE granted and WRITE_EXTERNAL_STORAGE denied give two
			// events, with params ("android.permission.READ_PHONE_STATE", "1") and
			// ("android.permission.WRITE_EXTERNAL_STORAGE", "0").
			for (int i = 0; i < mGrantResults.length; i++) {
				// A granted permission is reported as "1", and anything else as "0".
				boolean ret = mGrantResults[i] == PackageManager.PERMISSION_GRANTED;
				Log.e(TAG,"权限申请:"+mPermissions[i]+", 结果:"+(ret?1:0));
				MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_PERMISSION, mPermissions[i], ""+(ret?1:0));
			}

		}
	}
}
