/*
 * View helpers: position ad views inside a FrameLayout, detach a view from its parent, and show a
 * short toast on AppActivity.Inst.
 */
package org.cocos2dx.javascript.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;

/** 视图与提示工具 */
public class Utils {
	/**
	 * 设置容器内广告的位置
	 * @param pos 0 底部, 1 顶部, 2 居中
	 */
	public static void setViewPoistion(FrameLayout container, int pos)
	{
		// Any pos other than 1 or 2 falls back to bottom, so 0 and unexpected values behave alike.
		int gravity = Gravity.BOTTOM;
		if(pos == 1) gravity = Gravity.TOP;
		else if(pos == 2) gravity = Gravity.CENTER;
		for(int i = 0; i < container.getChildCount(); i++)
		{
			// Every child gets full width, wrapped height and horizontal centering, replacing its
			// previous layout params.
			container.getChildAt(i).setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					gravity | Gravity.CENTER_HORIZONTAL));
		}
	}

	// 从父视图中移除
	public static void removeSelf(View view)
	{
		if(view.getParent() instanceof ViewGroup)
		{
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public static void showToast(String msg)
	{
		Toast.makeText(AppActivity.Inst, msg, Toast.LENGTH_SHORT).show();
	}
}
