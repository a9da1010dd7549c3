/*
 * Robolectric tests that drive AppActivity through launch reporting, the update check, the
 * no-network dialog, permission results, immersive mode, pause and resume, and the splash shown on
 * resume. They assert on the requests it sends to the mock backend, on dialogs, on started intents
 * and on logcat. Each test begins from the fresh state AppTestBase sets up. Most tests launch with
 * startApp(). The no-network tests build the controller themselves so the connectivity shadow can
 * be emptied before setup() runs onCreate. Events are told apart by their eventid and param1 query
 * values through awaitSent and sent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qmo.game.mpsdk.utils.MpsdkNativeUtils;

import okhttp3.HttpUrl;

import org.cocos2dx.javascript.config.PackageConfig;
import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.sys.setting.UpdateSetting;
import org.cocos2dx.javascript.view.ViewMgr;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends AppTestBase {
    /**
     * The two permissions the activity is expected to request together, in this order, under
     * request code 999; the permission-result test reuses them as its input.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Mask of the three system UI flags that make up immersive mode; the tests AND the visibility
     * with it so that other flags set on the decor view don't affect the comparison.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

    @Test
    public void startReportsTheLaunchAsksForPermissionsAndShowsTheSplash() {
        // The base resets ReportUtil.GameOpenid to null, so every launch event below is expected
        // to carry the device UUID as userid.
        startApp();
        String uuid = MpsdkNativeUtils.getLocalDeviceUUID(activity);
        // awaitSent polls each id separately, so the five events may arrive in any order.
        for (String eventid : new String[]{"-2001", "-2002", "-2003", "-2004", "-2005"}) {
            awaitSent(EVENT_PATH, "eventid", eventid, "gameid", PackageConfig.gameId, "userid", uuid);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(999, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);

        FrameLayout splash = ViewMgr.getInst().getSplashContainer();
        // The base's default UMS response names a splash channel, so one splash view is expected
        // in the container once that config has been fetched.
        runUntil("the splash from the UMS config", () -> splash.getChildCount() == 1);
        // Exactly one UMS request, tagged with the game id, is expected for a single launch.
        assertEquals(1, sent(UMS_PATH, "gameId", PackageConfig.gameId).size());
        // Moving the looper clock forward by the splash's show time lets its timeout run, which is
        // expected to empty the container.
        idleFor(TTSplashAd.SHOW_MILLIS);
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void anUpdateConfigThatIsNotNewerOrUnreachableLetsTheGameGoOn() {
        // With the base's default update config (versionCode 1), the check is expected to report
        // param1 1 and 2, fetch the config, then report 7 and carry on.
        startApp();
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "1");
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "2");
        awaitSent(UPDATE_PATH);
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "7");

        // Second launch: the update endpoint now answers 500, and the game is still expected to go
        // on to param1 7.
        responses.put(UPDATE_PATH, json("").setResponseCode(500));
        // Clearing the recorded requests makes the awaitSent below see only the second launch, not
        // the 7 left over from the first.
        requests.clear();
        startApp();
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "7");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNewerVersionBlocksWithADialogThatOpensTheApk() {
        // A versionCode of 2 with its own apkUrl replaces the default config before launch.
        responses.put(UPDATE_PATH, json("{\"versionCode\":2,\"apkUrl\":\"https://apk.example/new.apk\"}"));
        startApp();
        runUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A non-cancelable dialog can't be dismissed with back, so the only way on is its button.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "8");
        assertTrue(activity.isFinishing());
        // The activity may have started other intents before the browser one, such as the
        // permission request, so the loop skips ahead to the first ACTION_VIEW.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        while (browser != null && !Intent.ACTION_VIEW.equals(browser.getAction())) {
            browser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("https://apk.example/new.apk", browser.getDataString());
        // No param1 7 event means the game never went past the update check.
        assertTrue(sent(EVENT_PATH, "eventid", "-2201", "param1", "7").isEmpty());
    }

    @Test
    public void withoutNetworkYesOpensTheSettingsAndTheCheckRunsAgainOnReturn() {
        // setup() isn't called yet, so the connectivity shadow can report no active network before
        // onCreate runs the check.
        controller = Robolectric.buildActivity(AppActivity.class);
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = controller.setup().get();
        // With no active network, param1 4 is expected, and a dialog is shown for the test to
        // answer.
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "4");

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "5");
        // The settings screen must be started for a result under AR_CHECK_UPDATE so that its
        // return can trigger the check again.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(UpdateSetting.AR_CHECK_UPDATE, settings.requestCode);
        assertTrue(sent(EVENT_PATH, "eventid", "-2201", "param1", "7").isEmpty());

        // Network comes back as connected Wi-Fi before the result is delivered, so the rerun check
        // is expected to pass and reach param1 7.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "7");
    }

    @Test
    public void withoutNetworkNoClosesTheGame() {
        controller = Robolectric.buildActivity(AppActivity.class);
        // Same no-network start as the test above, written as one chain.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = controller.setup().get();

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitSent(EVENT_PATH, "eventid", "-2201", "param1", "6");
        assertTrue(activity.isFinishing());
        // param1 5 belongs to the positive-button path, so its absence shows the negative button
        // didn't also open the settings.
        assertTrue(sent(EVENT_PATH, "eventid", "-2201", "param1", "5").isEmpty());
    }

    @Test
    public void permissionResultsOf999AreReportedOthersOnlyForwarded() {
        startApp();
        // A result under any request code other than 999 is expected to be forwarded but not
        // reported.
        activity.onRequestPermissionsResult(5, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // For 999, each permission is expected to be reported with param2 1 when granted and 0
        // when denied.
        activity.onRequestPermissionsResult(999, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        awaitSent(EVENT_PATH, "eventid", "-2006", "param1", PERMISSIONS[0], "param2", "1");
        awaitSent(EVENT_PATH, "eventid", "-2006", "param1", PERMISSIONS[1], "param2", "0");
        // Exactly two -2006 events means the call with code 5 reported nothing.
        assertEquals(2, sent(EVENT_PATH, "eventid", "-2006").size());
        // Both calls, the one with code 5 included, are expected to reach MpsdkNativeUtils, which
        // logs each result.
        assertEquals(2, logs("MpsdkNativeUtils").stream().filter(m -> m.startsWith("onRequestPermissionsResult")).count());
    }

    @Test
    @Config(shadows = NavigationBarDevice.class)
    public void withANavigationBarTheBarsAreHiddenAgainAndAgain() {
        startApp();
        View decor = activity.getWindow().getDecorView();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        // Clearing the flags and dispatching the change copies what the system does when the user
        // brings the bars back.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        // After 1400 ms the bars are expected to still be shown, and by 1500 ms they are expected
        // to be hidden again, so the re-hide is delayed by a time between those two.
        idleFor(1400);
        assertEquals(0, decor.getSystemUiVisibility() & IMMERSIVE);
        idleFor(100);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

        decor.setSystemUiVisibility(0);
        // Regaining window focus is expected to re-apply the flags at once, with no looper time
        // needed.
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void withoutANavigationBarTheBarsAreLeftAlone() {
        startApp();
        // Robolectric's default resources report no navigation bar, so focus gain is expected to
        // leave the hide-navigation flag unset.
        activity.onWindowFocusChanged(true);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void pauseAndResumeReachJsOnlyOnceTheGameIsReady() {
        startApp();
        // Before gameReady(), pause and resume are expected to send nothing to JS; runUntil with
        // an always-true condition simply runs the looper once.
        controller.pause().resume();
        runUntil("idle", () -> true);
        assertTrue(logs("JSBridge").isEmpty());

        // After gameReady(), each lifecycle step is expected to evaluate its own JSBridge script.
        AppActivity.gameReady();
        controller.pause();
        runUntil("onpause", () -> logs("JSBridge").contains("hw_jsbridge_onpause()"));
        controller.resume();
        runUntil("onresume", () -> logs("JSBridge").contains("hw_jsbridge_onresume()"));
    }

    @Test
    public void resumeShowsTheSplashOnlyOutsideItsTenAndFifteenSecondWindows() {
        startApp();
        FrameLayout splash = ViewMgr.getInst().getSplashContainer();
        runUntil("the splash from the UMS config", () -> splash.getChildCount() == 1);
        // Let the launch splash run out so the container starts empty for the resume checks.
        idleFor(TTSplashAd.SHOW_MILLIS);

        // A resume right after the launch splash falls inside both windows, so no splash is
        // expected.
        controller.pause().resume();
        runUntil("idle", () -> true);
        assertEquals(0, splash.getChildCount());

        // Moving _noSplashStamp to the epoch ends one window, but _lastSplashStamp is still
        // recent, so the splash must still stay hidden.
        ReflectionHelpers.setField(MpsdkMgr.getInst(), "_noSplashStamp", 0L);
        controller.pause().resume();
        runUntil("idle", () -> true);
        assertEquals(0, splash.getChildCount());

        // With both stamps at the epoch, neither window holds, so the resume is expected to add a
        // splash.
        ReflectionHelpers.setField(MpsdkMgr.getInst(), "_lastSplashStamp", 0L);
        controller.pause().resume();
        runUntil("the splash on resume", () -> splash.getChildCount() == 1);
    }
}
