/*
 * Tracks whether the game side has loaded and forwards pause and resume to JavaScript only after
 * that. Init resets the flag and initialises SDKWrapper. initEngine sends the launch start and end
 * events one right after the other.
 */
package org.cocos2dx.javascript.sys.setting;

import android.widget.FrameLayout;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.mpsdk.ReportDef;
import org.cocos2dx.javascript.sys.SysMgr;

/** 引擎设置类 */
public class CocosSetting {
	
	private static String TAG = "CocosSetting";
	
	public void Init()
	{
		// SDKWrapper初始化
		_gameReady = false;
        SDKWrapper.getInstance().init(AppActivity.Inst);
	}
	
	/**
	 * This is a Boolean object that is null until Init runs; getGameReady, onPause and onResume
	 * unbox it, so Init must come first.
	 */
	private Boolean _gameReady;
	public void setGameReady(boolean flag)
	{
		_gameReady = flag;		
	}
	
	public boolean getGameReady()
	{
		return _gameReady;
	}
	
	private FrameLayout gameContainer;
	
	public void initEngine()
	{
		MpsdkMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_START);

		MpsdkMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_END);
	}
	
	public void onPause()
	{
		if(_gameReady)//如果游戏已加载，则触发切到后台事件
		{
			SysMgr.getInst().runJS("hw_jsbridge_onpause()");
		}
	}
	
	public void onDestroy()
	{
	}
	
	public void onResume()
	{
		if(_gameReady)//如果游戏没有加载完，不允许触发切到前台事件
		{
			SysMgr.getInst().runJS("hw_jsbridge_onresume()");
		}
	}
}
