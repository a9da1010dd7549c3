/*
 * Reads the framework bool resource config_showNavigationBar. getIdentifier returns 0 when the
 * resource does not exist, and that case is reported as no navigation bar.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.res.Resources;

/** 设备差异处理 */
public class AndroidWorkaround {
	// 设备是否有虚拟导航栏, 取系统资源 config_showNavigationBar
	public static boolean checkDeviceHasNavigationBar(Context context)
	{
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && rs.getBoolean(id);
	}
}
