/*
 * Shared JUnit base for the app tests. Its @Before clears static singletons and SDK flags and
 * starts the mock backend, and its helpers launch the activity, pump the main looper, read logcat
 * and search the recorded requests. JUnit runs this @Before ahead of any subclass @Before, so a
 * subclass can overwrite entries in responses after the defaults are set and before it calls
 * startApp. The responses map is read and the requests list is written on the server's dispatcher
 * thread while the test thread uses both, which is why both are concurrent collections.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ad.info.AdInfoUtils;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.adchannel.AdChannelMgr;
import org.cocos2dx.javascript.adchannel.utils.ADInfoGetUtils;
import org.cocos2dx.javascript.config.PackageConfig;
import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.mpsdk.ReportUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts each test as a fresh process with the app's servers on a MockWebServer at 127.0.0.1 (through the
 * "backend" property): UMS_PATH and UPDATE_PATH answer from {@link #responses}, every other request gets
 * {"code":0}, and every request is kept in {@link #requests}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Endpoint paths the dispatcher and the sent() lookups match against; they are encoded paths
     * and carry no query.
     */
    protected static final String UMS_PATH = "/MiniGame/data/getIp.action";
    /**
     * Taken from the app's own update URL, so the dispatcher keys on exactly the path the app
     * requests.
     */
    protected static final String UPDATE_PATH = HttpUrl.get(PackageConfig.forceConfigUrl).encodedPath();
    protected static final String EVENT_PATH = "/MiniGameLog/log/event.action";
    protected static final String CENSUS_PATH = "/MiniGameLog/log/adContentCensus.action";

    /**
     * Keyed by encoded path; a ConcurrentHashMap because the dispatcher reads it on the server
     * thread while tests may still put entries.
     */
    protected final Map<String, MockResponse> responses = new ConcurrentHashMap<>();
    /**
     * A CopyOnWriteArrayList, so sent() can iterate while the server thread appends without a
     * ConcurrentModificationException.
     */
    protected final List<HttpUrl> requests = new CopyOnWriteArrayList<>();
    protected MockWebServer server;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void freshProcessAndBackend() throws Exception {
        // Static fields are not reset between tests, so clearing _inst makes each getInst() build
        // a new instance, as in a new process.
        for (Class<?> singleton : new Class<?>[]{MpsdkMgr.class, AdChannelMgr.class}) {
            ReflectionHelpers.setStaticField(singleton, "_inst", null);
        }
        // The SDK init flags are reset so each launch runs SDK initialisation again instead of
        // skipping it.
        for (Class<?> sdk : new Class<?>[]{TTAdSdk.class, TTMediationAdSdk.class, KsAdSDK.class}) {
            ReflectionHelpers.setStaticField(sdk, "initialised", false);
        }
        // The ids used as userid and gameid by the reporters are cleared, so events fall back to
        // the device UUID until a test sets them.
        ReportUtil.GameOpenid = null;
        ADInfoGetUtils.GAMEID = ADInfoGetUtils.USERID = null;
        AdInfoUtils.gameId = AdInfoUtils.userId = null;

        // Default UMS config names a splash channel and code; tests that don't want a splash put
        // "{}" here before startApp.
        responses.put(UMS_PATH, json("{\"open\":{\"splashads\":{\"channel\":\"CSJ\",\"code\":\"887\"}}}"));
        responses.put(UPDATE_PATH, json("{\"versionCode\":1,\"apkUrl\":\"https://apk.example/hcdxg.apk\"}"));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getRequestUrl());
                // Lookup is by path only, so a request with any query string gets the same
                // response.
                MockResponse response = responses.get(request.getRequestUrl().encodedPath());
                return response != null ? response : json("{\"code\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("backend", url("").toString());
    }

    @After
    public void stopBackend() throws Exception {
        // Cleared so the property does not point a later test at a server that has already been
        // shut down.
        System.clearProperty("backend");
        server.shutdown();
    }

    /**
     * The path should be empty or begin with "/"; HttpUrl.get throws IllegalArgumentException on a
     * string it can't parse.
     */
    protected HttpUrl url(String path) {
        return HttpUrl.get("http://127.0.0.1:" + server.getPort() + path);
    }

    protected static MockResponse json(String body) {
        // A MockResponse defaults to status 200, so callers set a code only for failures.
        return new MockResponse().setBody(body);
    }

    protected AppActivity startApp() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // launch requests begin before this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper, without moving its clock, until the condition holds (5 s at most). */
    protected void runUntil(String what, BooleanSupplier condition) {
        // A wall-clock deadline, because the looper clock doesn't move here while HTTP calls on
        // background threads need real time to finish.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // idle() runs only tasks already due on the main looper; delayed tasks need idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // The short sleep lets the server and client threads make progress before the next
                // pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idleFor(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due within that
        // span, which is how splash timeouts and UI delays are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Collects every message logged under the tag so far in this test, oldest first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** The events that JS heard for one ad: hw_jsbridge_show<type>back_<id>('<event>'). */
    protected List<String> events(String type, String id) {
        // For type "express" and id "2001" the prefix is "hw_jsbridge_showexpressback_2001('", and
        // the script "…('click')" yields "click" once the prefix and the trailing "')" are cut
        // off.
        String prefix = "hw_jsbridge_show" + type + "back_" + id + "('";
        List<String> events = new ArrayList<>();
        for (String script : logs("JSBridge")) {
            if (script.startsWith(prefix)) events.add(script.substring(prefix.length(), script.length() - 2));
        }
        return events;
    }

    /** The requests to a path whose query holds every name=value pair given. */
    protected List<HttpUrl> sent(String path, String... pairs) {
        List<HttpUrl> found = new ArrayList<>();
        for (HttpUrl url : requests) {
            boolean match = url.encodedPath().equals(path);
            // pairs alternate name, value; an odd count makes pairs[i + 1] throw. queryParameter
            // returns the first value or null, and equals(null) is false, so a missing parameter
            // never matches. With no pairs only the path is compared.
            for (int i = 0; match && i < pairs.length; i += 2) {
                match = pairs[i + 1].equals(url.queryParameter(pairs[i]));
            }
            if (match) found.add(url);
        }
        return found;
    }

    protected HttpUrl awaitSent(final String path, final String... pairs) {
        runUntil(path + " " + String.join(",", pairs), () -> !sent(path, pairs).isEmpty());
        // Returns the earliest matching request in arrival order, not necessarily the one that
        // ended the wait.
        return sent(path, pairs).get(0);
    }
}
