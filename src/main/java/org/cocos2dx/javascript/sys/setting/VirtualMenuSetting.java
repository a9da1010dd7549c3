/*
 * Keeps the navigation and status bars hidden. Init installs a decor-view visibility listener and
 * hides the bars at once. The listener hides them again 1500 ms after they reappear, and
 * hideNavBar runs again each time the window regains focus. Every hide step first checks
 * AndroidWorkaround.checkDeviceHasNavigationBar, so devices without a navigation bar are left
 * alone.
 */
package org.cocos2dx.javascript.sys.setting;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.AndroidWorkaround;

/** 虚拟菜单设置类 */
public class VirtualMenuSetting {
	
	private static String TAG = "VirtualMenuSetting";
	
	public void Init()
	{
		// 侦听SystemUI
		listenerSystemUI();
	}
	
	public void onWindowFocusChanged(boolean hasFocus)
	{
		Log.d(TAG, "onWindowFocusChanged:"+hasFocus);
		
        // Losing focus does nothing; the bars are hidden again only when focus returns.
        if(hasFocus&&AndroidWorkaround.checkDeviceHasNavigationBar(AppActivity.Inst))
        {
			hideNavBar();
        }
	}
	
    // 监听systemUI可见性变化
    private void listenerSystemUI()
    {
		View decorView= AppActivity.Inst.getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                Log.d(TAG, "listenerSystemUI:"+visibility);
                
                // The system bars became visible again. They are hidden again after 1500 ms, and
                // only if the device has a navigation bar.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE)
                {
                	//系统栏重新显示后，延迟再次隐藏导航栏
					Handler handler = new Handler();
					// View callbacks run on the UI thread, so this Handler posts the delayed hide
					// back to that thread.
					handler.postDelayed(new Runnable() {
						public void run() {
							// The navigation bar check is repeated when the delayed task runs, not
							// taken from when it was posted.
							if(AndroidWorkaround.checkDeviceHasNavigationBar(AppActivity.Inst))
							{
								hideNavBar();
							}
						}
					}, 1500);
                }
            }
        });

        if(AndroidWorkaround.checkDeviceHasNavigationBar(AppActivity.Inst))
        {
			hideNavBar();
        }
    }	 

    private void hideNavBar()
    {
    	View decorView = AppActivity.Inst.getWindow().getDecorView();
    	// API 12 to 18 take the first branch and API 19 and above take the immersive flags; API 11
    	// and below change nothing.
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB &&  Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
    		decorView.setSystemUiVisibility(View.GONE);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            //for new api versions.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
            // With non-sticky immersive mode, a swipe brings the bars back and fires the
            // visibility listener, which then hides them again after the delay.
            AppActivity.Inst.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
    }
}
