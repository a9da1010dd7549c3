/*
 * Singleton that owns four full-screen FrameLayouts stacked over the activity's content, one each
 * for banner, express, own-ad and splash views. Its getters return null until Init has run.
 */
package org.cocos2dx.javascript.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 视图管理器: 游戏视图之上的广告容器 */
public class ViewMgr {
	private static ViewMgr _inst = null;
	public static ViewMgr getInst()
	{
		if(null == _inst)
		{
			_inst = new ViewMgr();
		}
		return _inst;
	}

	private FrameLayout _bannerContainer;
	private FrameLayout _expressContainer;
	private FrameLayout _qmoContainer;
	private FrameLayout _splashContainer;

	// 在游戏视图之上依次叠加 banner、信息流、自有广告和开屏容器
	public void Init(Activity activity)
	{
		// Order matters: each added view is drawn above the one before it, so the splash container
		// ends up on top.
		_bannerContainer = _addContainer(activity);
		_expressContainer = _addContainer(activity);
		_qmoContainer = _addContainer(activity);
		_splashContainer = _addContainer(activity);
	}

	private FrameLayout _addContainer(Activity activity)
	{
		FrameLayout container = new FrameLayout(activity);
		activity.addContentView(container, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return container;
	}

	public FrameLayout getSplashContainer() { return _splashContainer; }
	public FrameLayout getBannerContainer() { return _bannerContainer; }
	public FrameLayout getExpressContainer() { return _expressContainer; }
	public FrameLayout getQMOContainer() { return _qmoContainer; }
}
