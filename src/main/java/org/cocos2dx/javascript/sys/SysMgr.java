/*
 * Lazily created singleton that lets Java code run JS and query connectivity, both through
 * AppActivity.Inst.
 */
package org.cocos2dx.javascript.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/** 系统管理器: 调用JS、查询网络 */
public class SysMgr {
	private static SysMgr _inst = null;
	public static SysMgr getInst()
	{
		if(null == _inst)
		{
			_inst = new SysMgr();
		}
		return _inst;
	}

	// 在引擎的GL线程上执行JS
	public void runJS(final String js)
	{
		// Evaluation is posted to the engine's GL thread, so it runs later and not before this
		// method returns.
		AppActivity.Inst.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(js);
			}
		});
	}

	// 网络是否可用
	public boolean isOpenNetwork()
	{
		ConnectivityManager cm = (ConnectivityManager) AppActivity.Inst.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Having no active network counts as offline, and so does a network that exists but is not
		// connected.
		return info != null && info.isConnected();
	}
}
