/*
 * Lazily created singleton that keeps the Activity given to init as its context.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

/** 保存游戏的上下文 */
public class SDKWrapper {
	private static SDKWrapper _inst = null;
	public static SDKWrapper getInstance()
	{
		if(null == _inst)
		{
			_inst = new SDKWrapper();
		}
		return _inst;
	}

	private Context _context;

	public void init(Activity context)
	{
		_context = context;
	}
}
