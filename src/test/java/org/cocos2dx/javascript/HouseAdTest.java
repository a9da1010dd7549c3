/*
 * Tests the QM and DEEPLINK house-ad channels that AdChannelMgr.showAd places in the QMO
 * container. They cover placement, loading the banner image from the mock server, what a tap does
 * (launch an installed app, download and install an APK, open an app link or a web link) and
 * failure on empty JSON. Each test starts with an empty UMS config and a banner served from the
 * mock server. What JS heard is read back through events("express", id). install() registers a
 * launchable package in the shadow PackageManager so the app can find and start it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qm.hcdxg.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.cocos2dx.javascript.adchannel.AdChannelMgr;
import org.cocos2dx.javascript.view.ViewMgr;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HouseAdTest extends AppTestBase {
    /**
     * Image bytes served at /banner.png; the tests only need them to decode into a drawable for
     * the banner ImageView.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private FrameLayout container;

    @Before
    public void startWithABanner() {
        // Empty UMS config, replacing the base default that names a splash channel.
        responses.put(UMS_PATH, json("{}"));
        // A Buffer lets the body carry raw bytes instead of a string.
        responses.put("/banner.png", new MockResponse().setBody(new Buffer().write(PNG)));
        startApp();
        container = ViewMgr.getInst().getQMOContainer();
    }

    /**
     * Builds the ad JSON the channels read; key is "download_url" for QM or "jump_url" for
     * DEEPLINK.
     */
    private String ad(String appid, String key, String value) throws Exception {
        return new JSONObject().put("banner", url("/banner.png").toString()).put("appid", appid)
                .put("title", "Sample Game").put(key, value).toString();
    }

    private void show(String channel, final String id, int pos, String json) {
        AdChannelMgr.showAd("express", channel, id, pos, json);
        // Waits until JS has heard "start", the last event of a successful show.
        runUntil(id + " shown", () -> events("express", id).contains("start"));
    }

    private void tap() {
        container.findViewById(R.id.cl_ad).performClick();
    }

    /**
     * installPackage alone gives no launch intent; adding an activity with a MAIN/LAUNCHER filter
     * lets PackageManager resolve one for the package.
     */
    private void install(String packageName) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    /** The next activity the app started, past the permission request of the start. */
    private Intent started() {
        Intent intent;
        do {
            // Robolectric records requestPermissions as a started ACTION_REQUEST_PERMISSIONS
            // intent, so those are skipped; the result is null when nothing else was started.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void qmShowsItsBannerWhereAskedAndATapLaunchesTheInstalledApp() throws Exception {
        install("com.example.game");
        // Position 1 is expected to place the ad at the top of the container.
        show("QM", "2001", 1, ad("com.example.game", "download_url", url("/game.apk").toString()));
        assertEquals(Arrays.asList("loaded", "start"), events("express", "2001"));
        assertEquals(1, container.getChildCount());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        final ImageView banner = container.findViewById(R.id.iv_ad);
        runUntil("banner image", () -> banner.getDrawable() != null);

        tap();
        // With the target app installed, the tap is expected to start it instead of downloading.
        assertEquals("com.example.game", started().getComponent().getPackageName());
        runUntil("click", () -> events("express", "2001").contains("click"));
        // No -2301 event means no download was started.
        assertTrue(sent(EVENT_PATH, "eventid", "-2301").isEmpty());

        AdChannelMgr.closeAd("express", "QM", "2001");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void qmTapWithoutTheAppDownloadsItOnceAndStartsTheInstaller() throws Exception {
        // The one-second header delay keeps the first download running while the second tap
        // happens.
        responses.put("/game.apk", new MockResponse().setBody("apk bytes").setHeadersDelay(1, TimeUnit.SECONDS));
        // The URL is padded with spaces; only one request to /game.apk is expected later, which
        // shows the padded URL still reaches the server.
        show("QM", "2002", 0, ad("com.example.game", "download_url", " " + url("/game.apk") + " "));

        tap();
        // The first tap's toast differs from the one checked after the second tap.
        assertEquals("开始下载~", ShadowToast.getTextOfLatestToast());
        runUntil("download under way", () -> true);
        tap();
        assertEquals("正在下载中哦~", ShadowToast.getTextOfLatestToast());

        // After the download finishes, -2302 is expected, with exactly one -2301 and one APK
        // request: the tap made while it was running started nothing new.
        awaitSent(EVENT_PATH, "eventid", "-2302", "param1", "express", "param2", "com.example.game");
        assertEquals(1, sent(EVENT_PATH, "eventid", "-2301", "param1", "express", "param2", "com.example.game").size());
        assertEquals(1, sent("/game.apk").size());
        Intent installer = started();
        // The installer intent is expected to carry the APK MIME type and point at a file holding
        // the served bytes.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals("apk bytes".getBytes(), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        assertTrue(events("express", "2002").contains("click"));

        responses.put("/missing.apk", new MockResponse().setResponseCode(404));
        // A 404 is expected to end the download with -2303; a second tap shows the first tap's
        // toast again and fetches the file a second time.
        show("QM", "2003", 0, ad("com.example.broken", "download_url", url("/missing.apk").toString()));
        tap();
        awaitSent(EVENT_PATH, "eventid", "-2303", "param1", "express", "param2", "com.example.broken");
        tap();
        assertEquals("开始下载~", ShadowToast.getTextOfLatestToast());
        runUntil("second try", () -> sent("/missing.apk").size() == 2);
    }

    @Test
    public void deepLinkTapOpensTheAppLinkOrTheWebLink() throws Exception {
        install("com.taobao.taobao");
        // With the target package installed, an https jump_url is expected to become an app-scheme
        // link started in that package.
        show("DEEPLINK", "2101", 2, ad("com.taobao.taobao", "jump_url", "https://item.taobao.com/item.htm?id=1"));
        final ImageView banner = container.findViewById(R.id.iv_ad);
        runUntil("banner image", () -> banner.getDrawable() != null);
        tap();
        Intent app = started();
        assertEquals("taobao://item.taobao.com/item.htm?id=1", app.getDataString());
        assertEquals("com.taobao.taobao", app.getComponent().getPackageName());

        install("com.example.shop");
        // For this other installed package the tap is expected to end in the error toast, though a
        // click is still reported below.
        show("DEEPLINK", "2102", 0, ad("com.example.shop", "jump_url", "https://shop.example/1"));
        tap();
        assertEquals("打开链接出错~", ShadowToast.getTextOfLatestToast());

        // With the target app not installed, an app-scheme jump_url is expected to fall back to
        // the matching https link in an ACTION_VIEW intent.
        show("DEEPLINK", "2103", 0, ad("com.tmall.wireless", "jump_url", "tmall://detail.tmall.com/1"));
        tap();
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://detail.tmall.com/1", web.getDataString());
        runUntil("clicks", () -> events("express", "2103").contains("click"));
        // All three taps are expected to report a click, including the one that showed the error
        // toast.
        assertTrue(events("express", "2101").contains("click") && events("express", "2102").contains("click"));
    }

    @Test
    public void showingWithoutJsonFails() {
        // An empty JSON string is expected to give only "showfail", with no "loaded" or "start",
        // for both channels.
        AdChannelMgr.showAd("express", "QM", "2201", 0, "");
        AdChannelMgr.showAd("express", "DEEPLINK", "2202", 0, "");
        runUntil("showfail", () -> !events("express", "2202").isEmpty());
        assertEquals(Collections.singletonList("showfail"), events("express", "2201"));
        assertEquals(Collections.singletonList("showfail"), events("express", "2202"));
        assertEquals(0, container.getChildCount());
    }
}
