/*
 * The start (run by the README's start command): launches AppActivity under Robolectric with the stand-in
 * backend on 127.0.0.1, plays the parts of the user and the JS game (grants the permissions, calls gameReady,
 * goes to the background and back, shows a reward video) while the main looper runs for some seconds, and
 * prints the app's log and the backend's lines.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.adchannel.AdChannelMgr;
import org.cocos2dx.javascript.view.ViewMgr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MockWebServer server = Backend.start();
        try {
            ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            AppActivity activity = controller.get();
            System.out.println("start: AppActivity created: " + activity);

            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            System.out.println("start: permission request code " + request.requestCode + ": " + String.join(", ", request.requestedPermissions));
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

            for (int i = 0; i < 20 && ViewMgr.getInst().getSplashContainer().getChildCount() == 0; i++) {
                run(200);
            }
            System.out.println("start: splash container holds " + ViewMgr.getInst().getSplashContainer().getChildCount() + " view(s)");
            run(4000);
            System.out.println("start: splash container holds " + ViewMgr.getInst().getSplashContainer().getChildCount() + " view(s)");

            AppActivity.gameReady();
            controller.pause().resume();
            AdChannelMgr.showAd("rewardvideo", "KS", "90001", 0, "{\"wait\":true}");
            run(2000);
        } finally {
            server.shutdown();
        }
    }

    /** Lets the main looper run for that long, while the HTTP answers come in. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
