/*
 * Robolectric tests that call AdChannelMgr's static entry points. They check the event names
 * recorded for each ad, the children and gravity of the ViewMgr containers, and the log lines.
 * Most tests start the full app first, but one builds the activity step by step to send requests
 * before it is started and resumed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.splash.TTSplashAd;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.adchannel.AdChannelMgr;
import org.cocos2dx.javascript.adchannel.ks.KSFullVideo;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINExpressAd;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINFullVideo;
import org.cocos2dx.javascript.view.ViewMgr;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdChannelMgrTest extends AppTestBase {
    @Before
    public void noSplashAtStart() {
        // Before each test, an empty JSON object is registered as the response for UMS_PATH.
        responses.put(UMS_PATH, json("{}"));
    }

    private void playOut(String type, String channel, String id, String... expected) {
        // With wait true, one show call is expected to run the whole cycle from loaded to close;
        // the position argument matters only for express ads.
        AdChannelMgr.showAd(type, channel, id, 0, "{\"wait\":true}");
        // Waits for the close event and then compares the full ordered list, so an extra or
        // missing event fails the test.
        runUntil(type + " " + channel + " closed", () -> events(type, id).contains("close"));
        assertEquals(Arrays.asList(expected), events(type, id));
    }

    @Test
    public void rewardVideoLoadsThenPlaysWithItsReward() {
        startApp();
        playOut("rewardvideo", "KS", "1001", "loaded", "start", "reward", "end", "close");
        playOut("rewardvideo", "MOBRAIN", "1002", "loaded", "start", "reward", "end", "close");
    }

    @Test
    public void fullScreenVideoLoadsThenPlays() {
        startApp();
        playOut("fullscreenvideo", "KS", "1101", "loaded", "start", "end", "close");
        playOut("fullscreenvideo", "MOBRAIN", "1102", "loaded", "start", "end", "close");
    }

    @Test
    public void interstitialLoadsThenPlays() {
        startApp();
        playOut("interstitial", "MOBRAIN", "1201", "loaded", "start", "end", "close");
    }

    @Test
    public void bannerSitsAtTheBottomUntilClosedOrDestroyed() {
        startApp();
        final FrameLayout container = ViewMgr.getInst().getBannerContainer();
        AdChannelMgr.showAd("banner", "MOBRAIN", "1301", 0, "");
        runUntil("banner shown", () -> events("banner", "1301").contains("start"));
        assertEquals(Arrays.asList("loaded", "start"), events("banner", "1301"));
        // setViewPoistion adds CENTER_HORIZONTAL, so the vertical mask strips it off before the
        // comparison with BOTTOM.
        assertEquals(Gravity.BOTTOM, gravityOfOnlyChild(container) & Gravity.VERTICAL_GRAVITY_MASK);

        AdChannelMgr.closeAd("banner", "MOBRAIN", "1301");
        assertEquals(0, container.getChildCount());

        AdChannelMgr.showAd("banner", "MOBRAIN", "1301", 0, "");
        runUntil("banner shown again", () -> container.getChildCount() == 1);
        AdChannelMgr.destroyAd("banner", "MOBRAIN", "1301");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void expressSitsWhereAskedAndClosingWhilePlayingLoadsTheNext() {
        startApp();
        final FrameLayout container = ViewMgr.getInst().getExpressContainer();
        // Each case is channel, ID, position and expected vertical gravity. Position 2 expects
        // CENTER_VERTICAL because Gravity.CENTER masked to its vertical part is CENTER_VERTICAL.
        String[][] cases = {{"KS", "1401", "1", "" + Gravity.TOP}, {"MOBRAIN", "1402", "2", "" + Gravity.CENTER_VERTICAL},
                {"KS", "1403", "0", "" + Gravity.BOTTOM}};
        for (final String[] c : cases) {
            AdChannelMgr.showAd("express", c[0], c[1], Integer.parseInt(c[2]), "");
            runUntil("express " + c[1] + " shown", () -> events("express", c[1]).contains("start"));
            assertEquals(Integer.parseInt(c[3]), gravityOfOnlyChild(container) & Gravity.VERTICAL_GRAVITY_MASK);

            AdChannelMgr.closeAd("express", c[0], c[1]);
            assertEquals(0, container.getChildCount());
            // Closing a playing express ad is expected to start the next load, giving loaded,
            // start, loaded and no close event.
            runUntil("express " + c[1] + " reloaded", () -> events("express", c[1]).size() == 3);
            assertEquals(Arrays.asList("loaded", "start", "loaded"), events("express", c[1]));
        }
    }

    @Test
    public void mobrainExpressLoadsWithoutAnAdFailSoTheNextLoadGoesAhead() {
        startApp();
        MOBRAINExpressAd ad = MOBRAINExpressAd.creator(activity, "1404");
        // Calling the load callback directly with null and then with an empty list must each count
        // as a failed load, and the later loadAd must still succeed.
        ad.onAdLoaded(null);
        ad.onAdLoaded(Collections.emptyList());
        ad.loadAd();
        runUntil("express 1404 loaded", () -> events("express", "1404").contains("loaded"));
        assertEquals(Arrays.asList("loadfail", "loadfail", "loaded"), events("express", "1404"));
    }

    @Test
    public void splashShowsInTheSplashContainerAndEndsByItself() {
        startApp();
        final FrameLayout container = ViewMgr.getInst().getSplashContainer();
        for (String channel : new String[]{"CSJ", "MOBRAIN"}) {
            AdChannelMgr.getInst().showSplashAd("887", channel);
            runUntil(channel + " splash shown", () -> container.getChildCount() == 1);
            // Advances the clock by the splash display time; by then each channel must have
            // removed its view.
            idleFor(TTSplashAd.SHOW_MILLIS);
            assertEquals(channel, 0, container.getChildCount());
        }
    }

    @Test
    public void waitFalseWhileLoadingOnlySaysLoadingAndALoadedAdIsNotRequestedAgain() {
        startApp();
        for (final String[] c : new String[][]{{"KS", "1501", "KSRewardVideo(1501):"}, {"MOBRAIN", "1502", "MOBRAINRewardVideo(1502):"}}) {
            AdChannelMgr.showAd("rewardvideo", c[0], c[1], 0, "{\"wait\":true}");
            // The second show, with wait false while the first load is still running, is expected
            // to send only "loading".
            AdChannelMgr.showAd("rewardvideo", c[0], c[1], 0, "{\"wait\":false}");
            runUntil(c[1] + " loaded", () -> events("rewardvideo", c[1]).contains("loaded"));
            // Loading an already loaded ad must answer "loaded" again without a second SDK
            // request, which the count of "_load" log lines checks.
            AdChannelMgr.loadAd("rewardvideo", c[0], c[1]);
            runUntil(c[1] + " loaded again", () -> events("rewardvideo", c[1]).size() == 3);
            assertEquals(Arrays.asList("loading", "loaded", "loaded"), events("rewardvideo", c[1]));
            assertEquals(1, Collections.frequency(logs(c[2]), "_load"));
        }
    }

    @Test
    public void beforeActivationLoadsFailAndAWaitingShowFailsButTheAdsLoadLater() {
        // Only create has run here, so the requests below are made before the activity is started
        // or resumed.
        controller = Robolectric.buildActivity(AppActivity.class).create();
        activity = controller.get();
        AdChannelMgr.loadAd("rewardvideo", "KS", "1601");
        AdChannelMgr.showAd("express", "MOBRAIN", "1602", 0, "");
        controller.start().postCreate(null).resume().visible();
        // Each ad must report exactly one failure: loadfail for the load and showfail for the
        // express show.
        runUntil("failures", () -> events("express", "1602").size() == 1 && events("rewardvideo", "1601").size() == 1);
        assertEquals(Collections.singletonList("loadfail"), events("rewardvideo", "1601"));
        assertEquals(Collections.singletonList("showfail"), events("express", "1602"));

        AdChannelMgr.loadAd("rewardvideo", "KS", "1601");
        AdChannelMgr.showAd("express", "MOBRAIN", "1602", 0, "");
        runUntil("loads after activation", () -> events("express", "1602").contains("start")
                && events("rewardvideo", "1601").contains("loaded"));
        // Events accumulate per ad, so the express list keeps its earlier showfail and then adds
        // loaded and start.
        assertEquals(Arrays.asList("showfail", "loaded", "start"), events("express", "1602"));
    }

    @Test
    public void skipsThatTheSdksReportReachJs() {
        startApp();
        // The skip callbacks are called directly on newly created ads, bypassing AdChannelMgr, and
        // each must still send skip to JS.
        KSFullVideo.creator(activity, "1701").onSkippedVideo();
        MOBRAINFullVideo.creator(activity, "1702").onSkippedVideo();
        // Only 1702 is awaited; 1701's skip was sent first and is expected to have arrived as
        // well.
        runUntil("skips", () -> events("fullscreenvideo", "1702").contains("skip"));
        assertEquals(Collections.singletonList("skip"), events("fullscreenvideo", "1701"));
    }

    @Test
    public void unknownTypesAndChannelsAreLoggedAndIgnored() {
        startApp();
        AdChannelMgr.showAd("video", "KS", "1801", 0, "");
        // GDT has no reward video creator and "video" is not a known type, so both shows log and
        // return.
        AdChannelMgr.showAd("rewardvideo", "GDT", "1802", 0, "{\"wait\":true}");
        AdChannelMgr.getInst().showSplashAd("887", "KS");
        runUntil("idle", () -> true);
        assertTrue(logs("JSBridge").isEmpty());
        assertEquals(0, ViewMgr.getInst().getSplashContainer().getChildCount());
        // Exactly three log lines containing 未知 are expected: two from the shows and one from the
        // KS splash.
        assertEquals(3, logs("AdChannelMgr").stream().filter(m -> m.contains("未知")).count());
    }

    private static int gravityOfOnlyChild(FrameLayout container) {
        // Also requires the container to hold exactly one view before its FrameLayout gravity is
        // read.
        assertEquals(1, container.getChildCount());
        View child = container.getChildAt(0);
        return ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
    }
}
