/*
 * Tests the event reports and their userid fallback, the routing of activation and retention
 * reports by PackageConfig.actReportPF, the ad census reports sent on reward video close and
 * click, the guards in the two census reporters ADInfoGetUtils and AdInfoUtils, and the parsers
 * that read ad details from SDK objects. Those parsers work on any object whose fields follow the
 * expected path, so the nested static classes at the end of the file are built with the same field
 * names to feed them. Each test starts with an empty UMS config and records the device UUID.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qmo.game.mpsdk.utils.MpsdkNativeUtils;
import com.qmo.game.mpsdk.utils.OnGetOAIDListener;

import java.util.concurrent.atomic.AtomicReference;

import ad.info.AdInfoUtils;
import okhttp3.HttpUrl;

import org.cocos2dx.javascript.adchannel.AdChannelMgr;
import org.cocos2dx.javascript.adchannel.ks.KSRewardVideo;
import org.cocos2dx.javascript.adchannel.utils.ADInfoGetUtils;
import org.cocos2dx.javascript.config.PackageConfig;
import org.cocos2dx.javascript.def.PlatformTypeDef;
import org.cocos2dx.javascript.mpsdk.MpsdkMgr;
import org.cocos2dx.javascript.mpsdk.ReportUtil;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class ReportTest extends AppTestBase {
    /**
     * Device UUID, the userid expected whenever no openid is set.
     */
    private String uuid;

    @Before
    public void start() {
        responses.put(UMS_PATH, json("{}"));
        startApp();
        uuid = MpsdkNativeUtils.getLocalDeviceUUID(activity);
    }

    @Test
    public void eventReportsCarryTheirParamsAndTheOpenidOrElseTheDeviceUuid() {
        MpsdkMgr.getInst().reportEvent("-9001");
        HttpUrl plain = awaitSent(EVENT_PATH, "eventid", "-9001", "gameid", PackageConfig.gameId, "userid", uuid);
        // With no extra params, the report is expected to have no param1 at all.
        assertNull(plain.queryParameter("param1"));

        ReportUtil.GameOpenid = "player-7";
        MpsdkMgr.getInst().reportEvent("-9002", "a");
        awaitSent(EVENT_PATH, "eventid", "-9002", "userid", "player-7", "param1", "a");

        // An empty openid is expected to fall back to the device UUID, just as null does.
        ReportUtil.GameOpenid = "";
        MpsdkMgr.getInst().reportEvent("-9003", "a", "b");
        awaitSent(EVENT_PATH, "eventid", "-9003", "userid", uuid, "param1", "a", "param2", "b");
    }

    @Test
    public void activationAndRetentionGoToThePlatformThatPackageConfigNames() {
        // Launch has already sent the default TT activation, step 1 with createTime 0.
        assertTrue(logs("MpsdkReport").contains("reportTTTransformActive gameId:" + PackageConfig.gameId + " openid:" + uuid + " step:1 createTime:0"));
        try {
            ReportUtil.GameOpenid = "player-7";
            MpsdkMgr.getInst().accountCreateTime = 1700000000L;
            PackageConfig.actReportPF = PlatformTypeDef.PF_KS;
            MpsdkMgr.getInst().reportTransformActive(2);
            PackageConfig.actReportPF = PlatformTypeDef.PF_GDT;
            MpsdkMgr.getInst().reportTransformNextDayRetention();
        } finally {
            PackageConfig.actReportPF = PlatformTypeDef.PF_TT;
        }
        assertTrue(logs("MpsdkReport").contains("reportKSTransformActive gameId:" + PackageConfig.gameId + " openid:player-7 step:2 createTime:1700000000"));
        assertTrue(logs("MpsdkReport").contains("reportGDTTransformNextDayRetention gameId:" + PackageConfig.gameId + " openid:player-7 createTime:1700000000"));
        // Three logs in total: the launch activation plus the two made above.
        assertEquals(3, logs("MpsdkReport").size());
    }

    @Test
    public void rewardVideosReportTheirContentOnCloseAndClick() throws Exception {
        KSRewardVideo video = KSRewardVideo.creator(activity, "3001");
        video.showAd(new JSONObject("{\"wait\":true}"));
        // On a direct KS video the close is expected to report isclickad 0, with subid equal to
        // mainid.
        HttpUrl close = awaitSent(CENSUS_PATH, "mainid", "3001", "isclickad", "0");
        assertEquals(PackageConfig.gameId, close.queryParameter("gameid"));
        assertEquals(uuid, close.queryParameter("userid"));
        assertEquals("KS", close.queryParameter("platform"));
        assertEquals("Sample App", close.queryParameter("appname"));
        assertEquals("com.example.sampleapp", close.queryParameter("packagename"));
        assertEquals("Sample creative", close.queryParameter("desc"));
        assertEquals("3001", close.queryParameter("subid"));
        // A click is expected to send a second census report with isclickad 1.
        video.onAdClicked();
        awaitSent(CENSUS_PATH, "mainid", "3001", "subid", "3001", "isclickad", "1");

        AdChannelMgr.showAd("rewardvideo", "MOBRAIN", "3002", 0, "{\"wait\":true}");
        // Through MOBRAIN the report is expected to name the network behind the ad (KS) and a
        // subid ("300201" for main "3002") that differs from the main id.
        awaitSent(CENSUS_PATH, "mainid", "3002", "subid", "300201", "platform", "KS", "appname", "Sample App", "isclickad", "0");
    }

    @Test
    public void censusReportsWithoutIdsOrPackageNameAreNotSent() throws Exception {
        JSONObject info = AdInfoUtils.parseAdInfo(KsRewardVideoAd.sample());
        // AdInfoUtils.gameId is already null from the base reset, so both reporters are expected
        // to stop at their missing-id guard, once each.
        ADInfoGetUtils.GAMEID = null;
        ADInfoGetUtils.Report("3101", "3101", info, true);
        AdInfoUtils.reportAd("3101", "3101", info, true);
        assertEquals(1, logs("ADInfoGetUtils").stream().filter(m -> m.equals("请先赋值变量后再上报")).count());
        assertEquals(1, logs(AdInfoUtils.logTag).stream().filter(m -> m.equals("请先赋值变量后再上报")).count());

        ADInfoGetUtils.GAMEID = AdInfoUtils.gameId = PackageConfig.gameId;
        ADInfoGetUtils.USERID = AdInfoUtils.userId = uuid;
        // With ids set but packagename removed, both are expected to stop at their incomplete-info
        // guard instead.
        info.remove("packagename");
        ADInfoGetUtils.Report("3101", "3101", info, true);
        AdInfoUtils.reportAd("3101", "3101", info, true);
        assertEquals(1, logs("ADInfoGetUtils").stream().filter(m -> m.equals("应用信息不全,无法提交")).count());
        assertEquals(1, logs(AdInfoUtils.logTag).stream().filter(m -> m.equals("应用信息不全,无法提交")).count());
        // Running the looper gives any queued send a chance to go out before the check that no
        // census request was made.
        runUntil("idle", () -> true);
        assertTrue(sent(CENSUS_PATH).isEmpty());
    }

    @Test
    public void adInfoLibraryParsesAServedAdAndReportsIt() throws Exception {
        AdInfoUtils.gameId = PackageConfig.gameId;
        AdInfoUtils.userId = uuid;
        // A desc with "&", "#", spaces and non-ASCII text must be query-encoded and is expected to
        // come back unchanged.
        JSONObject info = AdInfoUtils.parseAdInfo(KsRewardVideoAd.sample()).put("desc", "Fish & chips #1 好吃");
        AdInfoUtils.reportAd("3201", "3202", info, true);
        HttpUrl report = awaitSent(CENSUS_PATH, "gameid", PackageConfig.gameId, "userid", uuid, "mainid", "3201", "subid", "3202");
        assertEquals("KS", report.queryParameter("platform"));
        assertEquals("Sample App", report.queryParameter("appname"));
        assertEquals("com.example.sampleapp", report.queryParameter("packagename"));
        assertEquals("Fish & chips #1 好吃", report.queryParameter("desc"));
        assertEquals("1", report.queryParameter("isclickad"));

        // An object that is not any known ad type is expected to parse to null.
        assertNull(AdInfoUtils.parseAdInfo(new Object()));
    }

    @Test
    public void mobrainReadersFindTheNetworksAdBehindTheMediationAd() throws Exception {
        final TTRewardAd ad = new TTRewardAd(activity, "3301");
        final AtomicReference<Boolean> cached = new AtomicReference<>(false);
        ad.loadRewardAd(new AdSlot.Builder().build(), new TTRewardedAdLoadCallback() {
            public void onRewardVideoLoadFail(AdError error) { }
            public void onRewardVideoAdLoad() { }
            public void onRewardVideoCached() { cached.set(true); }
        });
        // The readers are expected to find the ad behind the mediation one only once loading has
        // cached it.
        runUntil("loaded", cached::get);
        assertEquals("com.example.sampleapp", AdInfoUtils.parseAdInfo(ad).getString("packagename"));
        assertEquals("com.example.sampleapp", ADInfoGetUtils.GetAdInfo_MOBRAIN(ad).getString("packagename"));
    }

    @Test
    public void kuaishouReadersFallBackToTheProductName() throws Exception {
        KsV336 ad = new KsV336();
        // An empty appName is expected to fall back to productName.
        ad.mAdInfo.adBaseInfo.appName = "";
        JSONObject info = AdInfoUtils.parseKuaishou(ad);
        assertEquals("Product", info.getString("appname"));
        assertEquals("com.ks.app", info.getString("packagename"));
        assertEquals("KS", info.getString("platform"));
    }

    @Test
    public void gdtReadersLayerEndcardThenExtOverTheTopLevel() throws Exception {
        // Layers for the reader: top-level desc, txt and corporate_logo; endcard_info appname B
        // with an empty desc and img2; ext appname C with packagename. Expected: appname C (ext
        // over endcard over txt), desc D (an empty endcard value doesn't override), appicon L2
        // (endcard over logo).
        String data = "{\"desc\":\"D\",\"txt\":\"A\",\"corporate_logo\":\"L\","
                + "\"endcard_info\":{\"appname\":\"B\",\"desc\":\"\",\"img2\":\"L2\"},"
                + "\"ext\":{\"appname\":\"C\",\"packagename\":\"com.gdt.app\"}}";
        GdtArray array = new GdtArray();
        array.c.a.h = new String[]{data};
        GdtEndcard endcard = new GdtEndcard();
        endcard.c.a.g.E = new JSONObject(data);
        // The same data reached through both shapes, a string inside an array and a JSONObject
        // field, must give the same result.
        for (Object ad : new Object[]{array, endcard}) {
            JSONObject info = AdInfoUtils.parseGdt(ad);
            assertEquals("C", info.getString("appname"));
            assertEquals("D", info.getString("desc"));
            assertEquals("L2", info.getString("appicon"));
            assertEquals("com.gdt.app", info.getString("packagename"));
            assertEquals("GDT", info.getString("platform"));
        }

        GdtArray noEndcard = new GdtArray();
        // With no endcard and an empty ext appname, appname falls back to txt "A", and a missing
        // packagename becomes "".
        noEndcard.c.a.h = new String[]{"{\"desc\":\"D\",\"txt\":\"A\",\"ext\":{\"appname\":\"\"}}"};
        JSONObject info = AdInfoUtils.parseGdt(noEndcard);
        assertEquals("A", info.getString("appname"));
        assertEquals("", info.getString("packagename"));
    }

    @Test
    public void oaidIsLoggedAsTheMpsdkGivesIt() {
        final AtomicReference<String> oaid = new AtomicReference<>();
        MpsdkNativeUtils.getOAID(activity, new OnGetOAIDListener() {
            public void complete(String id) { oaid.set(id); }
        });
        MpsdkMgr.getInst().getOAID();
        // The id the MPSDK hands back is expected to appear as a message logged by MpsdkMgr.
        runUntil("oaid", () -> oaid.get() != null && logs("MpsdkMgr").contains(oaid.get()));
    }

    /**
     * Shaped for the field path mAdInfo.adBaseInfo.*, which is what parseKuaishou reads.
     */
    static class KsV336 {
        static class AdInfo {
            BaseInfo adBaseInfo = new BaseInfo();
        }

        static class BaseInfo {
            String adDescription = "Desc", appPackageName = "com.ks.app", appName = "Name", appIconUrl = "icon", productName = "Product";
        }

        AdInfo mAdInfo = new AdInfo();
    }

    /**
     * Shaped for the field path c.a.h, where h holds the array of data strings.
     */
    static class GdtArray {
        static class Impl {
            Object h;
        }

        static class Base {
            Impl a = new Impl();
        }

        Base c = new Base();
    }

    /**
     * Shaped for the field path c.a.g.E, with E declared on the superclass, so the reader has to
     * find fields on parent classes too.
     */
    static class GdtEndcard {
        static class DataBase {
            JSONObject E;
        }

        static class Data extends DataBase {
        }

        static class Impl {
            Data g = new Data();
        }

        static class Base {
            Impl a = new Impl();
        }

        Base c = new Base();
    }
}
