/*
 * Main Cocos activity that wires the app together. onCreate publishes the activity as the static
 * Inst, builds the ad containers, initializes the setting helpers and MpsdkMgr, then starts the
 * engine, reporting launch start before and launch end after. Lifecycle, permission, focus and
 * activity-result callbacks go to the superclass first and then to the matching setting helper.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.mpsdk.ReportDef;
import org.cocos2dx.javascript.sys.setting.CocosSetting;
import org.cocos2dx.javascript.sys.setting.PermissionsSetting;
import org.cocos2dx.javascript.sys.setting.UpdateSetting;
import org.cocos2dx.javascript.sys.setting.VirtualMenuSetting;
import org.cocos2dx.javascript.view.ViewMgr;
import org.cocos2dx.lib.Cocos2dxActivity;

/** 游戏主界面 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Static handle read by AdChannelMgr, SysMgr and Utils; it is null until onCreate runs.
     */
    public static AppActivity Inst;

    private CocosSetting cocosSetting = new CocosSetting();
    private PermissionsSetting permissionsSetting = new PermissionsSetting();
    private VirtualMenuSetting virtualMenuSetting = new VirtualMenuSetting();
    private UpdateSetting updateSetting = new UpdateSetting();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so that everything called later in this method can
        // already reach the activity through Inst.
        Inst = this;

        //上报APP启动开始
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_APPLAUNCH_START);

        // Must run before any ad is shown, because ad code takes its containers from ViewMgr and
        // those getters return null before Init.
        ViewMgr.getInst().Init(this);

        cocosSetting.Init();
        permissionsSetting.Init();
        virtualMenuSetting.Init();
        updateSetting.Init();

        MpsdkMgr.getInst().Init();

        cocosSetting.initEngine();

        //上报APP启动完成
        MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_APPLAUNCH_END);
    }

    /** JS在游戏加载完成后调用 */
    public static void gameReady() {
        // Static so JS can call it; it needs onCreate to have set Inst first.
        Inst.cocosSetting.setGameReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cocosSetting.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cocosSetting.onResume();
        //从后台返回时显示开屏广告
        MpsdkMgr.getInst().showSplashAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cocosSetting.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsSetting.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        virtualMenuSetting.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从网络设置返回后重新检测更新
        if (requestCode == UpdateSetting.AR_CHECK_UPDATE && updateSetting.getNetSetting()) {
            // The flag is cleared before checking again, so a later result with the same request
            // code repeats the check only if the flag is set anew.
            updateSetting.setNetSetting(false);
            updateSetting.checkApkUpdate();
        }
    }
}
