/*
 * Checks where EmbedSDK reports go: EventIo, the channels switched on, and the event server
 * reached through TorneRelHelper. It also checks the effect of event properties and of the
 * whitelist and blacklist. setUp starts a fresh SDK with init's events cleared, so eventIo sees
 * only what each test reports. Channels that keep the names of their events are read directly;
 * AppsFlyer and Facebook are read through ShadowLog.
 */
package we.studio.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static we.studio.embed.EmbedTestSupport.eventIo;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.goevent.sdk.GoEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tornerel.ads.dataflyer.sdkapi.DataFlyer;
import com.tornerel.ads.dataflyer.server.EventServer;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EmbedReportTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EmbedTestSupport.freshInit();
    }

    // A report goes to EventIo with its params and the event properties, and to every
    // channel that is switched on. AppsFlyer and Facebook are the real SDKs: they tell what they
    // got only in their logs (AppsFlyer drops events until the app starts it with its dev key).
    @Test
    public void reportReachesEventIoAndEnabledChannels() {
        // Debug logging must be on, or neither SDK writes the lines that logged looks for.
        AppsFlyerLib.getInstance().setDebugLog(true);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        EmbedSDK.getInstance().enableFireBase(true).enableAppsFlyer(true).enableGoEvent(true)
                .enableUmeng(true).enableFacebook(true);
        EmbedSDK.setEventProperty(app, "channel", "store");

        EmbedSDK.reportWithDraw(app, "r1", 0.3);

        Map<String, Object> params = eventIo("w_withdraw").get(0);
        assertEquals("r1", params.get("item_id"));
        // The amount 0.3 arrives as the string "0.3".
        assertEquals("0.3", params.get("value"));
        // channel is not a param of reportWithDraw; it comes from the event property set above.
        assertEquals("store", params.get("channel"));
        assertTrue(FirebaseAnalytics.getInstance(app).eventNames.contains("w_withdraw"));
        assertTrue(logged("[LogEvent/Launch] AppsFlyer's SDK cannot send any event without providing DevKey"));
        assertTrue(GoEvent.getInstance().eventNames.contains("w_withdraw"));
        assertTrue(MobclickAgent.eventNames.contains("w_withdraw"));
        assertTrue(logged("Created app event '{\"_eventName\":\"w_withdraw\""));
    }

    // An event reported through EmbedSDK reaches the event server through TorneRelHelper.
    @Test
    public void reportReachesTheEventServer() throws Exception {
        DataFlyer dataFlyer = new DataFlyer();
        // The server is built with DataFlyer's AES key and IV.
        EventServer server = new EventServer(dataFlyer.getAesEncryptKey(), dataFlyer.getAesEncryptIv());
        try {
            // The report is made before the server URL is set, so it must be held and sent once
            // the URL is known.
            EmbedSDK.reportWithDraw(app, "r1", 0.3);
            TorneRelHelper.INSTANCE.setEventServerUrl(server.getUrl());
            // This loop runs up to 40 rounds. Each round waits 250 ms for a batch and looks for
            // w_withdraw, then moves the main looper on 3 seconds so work posted to it runs. At
            // worst that is about 10 s of real time before fail.
            for (int i = 0; i < 40; i++) {
                JSONObject batch = server.batches.poll(250, TimeUnit.MILLISECONDS);
                // A poll that times out gives null, which is read here as a batch with no events.
                JSONArray events = batch == null ? new JSONArray() : batch.getJSONArray("events");
                for (int e = 0; e < events.length(); e++) {
                    if (events.getJSONObject(e).getString("name").equals("w_withdraw")) {
                        JSONObject params = events.getJSONObject(e).getJSONObject("params");
                        assertEquals("r1", params.getString("item_id"));
                        assertEquals("0.3", params.getString("value"));
                        return;
                    }
                }
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            }
            fail("w_withdraw did not reach the event server");
        } finally {
            // The server is stopped whether the test returns, fails or throws.
            server.stop();
        }
    }

    /**
     * True when any log line so far, from any tag, contains the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void removedPropertyIsNoLongerAdded() {
        EmbedSDK.setEventProperty(app, "channel", "store");
        EmbedSDK.reportRegister(app);
        EmbedSDK.removeEventProperty(app, "channel");
        EmbedSDK.reportLogOutSuccess(app);

        // The property is added only while it is set: it is present on the register event and
        // absent after the removal.
        assertEquals("store", eventIo("w_register").get(0).get("channel"));
        assertFalse(eventIo("w_logout_success").get(0).containsKey("channel"));
    }

    @Test
    public void whitelistAndBlacklistDecideWhatGoesOut() {
        EmbedSDK.setWhitelist(Arrays.asList("w_game_match", "w_register"));
        // w_register is on both lists and is dropped, so the blacklist wins. w_page_view is on
        // neither list and is dropped by the whitelist.
        EmbedSDK.setBlacklist("w_register");
        EmbedSDK.reportGameMatch(app);
        EmbedSDK.reportRegister(app);
        EmbedSDK.reportPageView(app, "home");
        assertEquals(1, eventIo("w_game_match").size());
        assertEquals(0, eventIo("w_register").size());
        assertEquals(0, eventIo("w_page_view").size());

        EmbedSDK.getInstance().enableWhiteList(false);
        try {
            EmbedSDK.reportPageView(app, "home");
        } finally {
            // The whitelist is switched back on even if the report throws.
            EmbedSDK.getInstance().enableWhiteList(true);
        }
        assertEquals(1, eventIo("w_page_view").size());
    }
}
