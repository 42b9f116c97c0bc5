/*
 * Robolectric tests for SplashAdActivity. Each test starts the activity with an ad unit and a
 * scene id and controls SplashAd's static fill and answer delay. The tests check that the activity
 * always ends by starting GameActivity exactly once, whether the ad is shown and closed, not
 * filled, or not answered in time. tearDown resets the static fill and delay, so tests do not
 * affect one another.
 */
package com.belbetia.pdk.yqa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sdk.TorneRelAdsManager;
import com.tornerel.ads.core.api.ad.SplashAd;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Before
    public void setUp() {
        // GameActivity is set up first, so the managers it wires exist before the splash runs; the
        // statements its setup sent are then cleared.
        Robolectric.buildActivity(GameActivity.class).setup();
        Cocos2dxJavascriptJavaBridge.statements.clear();
    }

    @After
    public void tearDown() {
        SplashAd.setFill(null);
        SplashAd.setAnswerDelay(0);
    }

    private static SplashAdActivity start(String sceneId) {
        Intent intent = new Intent().putExtra("adId", "unit-1").putExtra("sceneId", sceneId);
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
    }

    private static String sceneId() throws Exception {
        // Reads the static _splashAd that the activity created, to check which scene id it
        // carries.
        Field field = SplashAdActivity.class.getDeclaredField("_splashAd");
        field.setAccessible(true);
        return ((SplashAd) field.get(null)).getSceneId();
    }

    /** Runs 6 s of main-looper time and checks GameActivity was started exactly once. */
    private static void assertGameStartedOnce(SplashAdActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The first started intent must be GameActivity and a second poll must be empty. This
        // shows that the close path and the timeout did not both launch it.
        assertEquals(GameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void shownAdReportsFactsThenCloseStartsGame() throws Exception {
        // A filled line item with ecpm 12.5; each of its fields must come back in the onAdShown
        // JSON.
        LineItem item = new LineItem("li-1", "baidu splash", Network.BAIDU, "x.BaiduSplash", 12.5, false,
                new HashMap<String, String>());
        SplashAd.setFill(item);
        SplashAdActivity activity = start("scene-9");
        assertEquals("scene-9", sceneId());
        // Idling lets the queued show callback run before the statement list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        String json = TorneRelAdsManager.formatAdInfo("unit-1", item);
        // The ad facts are passed through JSONObject.quote, so the game receives the whole JSON as
        // one string argument.
        assertEquals("[TorneRelAdManager.splashAdCb('onAdShown'," + JSONObject.quote(json) + ");]",
                Cocos2dxJavascriptJavaBridge.statements.toString());
        JSONObject facts = new JSONObject(json);
        assertEquals("unit-1", facts.get("adUnitId"));
        assertEquals("li-1", facts.get("lineItemId"));
        assertEquals("baidu splash", facts.get("lineItemName"));
        assertEquals("baidu", facts.get("networkName"));
        assertEquals(12.5, facts.getDouble("ecpm"), 0);

        ViewGroup container = activity.findViewById(R.id.splash_ad_container);
        // Nothing is started before the ad view is clicked; the click is what closes the ad here.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        container.getChildAt(0).performClick();
        assertGameStartedOnce(activity);
    }

    @Test
    public void noFillStartsGameOnce() throws Exception {
        // An empty scene id leaves the SplashAd's scene null, and with no fill nothing is sent to
        // the game.
        SplashAdActivity activity = start("");
        assertNull(sceneId());
        assertGameStartedOnce(activity);
        assertTrue(Cocos2dxJavascriptJavaBridge.statements.isEmpty());
    }

    @Test
    public void noAnswerIn5sStartsGameOnce() {
        // The answer comes at 5500 ms, after the 5 s limit. By 5001 ms GameActivity has already
        // been started, and the late answer during the following 6 s of idling must not start it
        // again.
        SplashAd.setAnswerDelay(5500);
        SplashAdActivity activity = start("scene-9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));
        assertNotNull(shadowOf(activity).peekNextStartedActivity());
        assertGameStartedOnce(activity);
    }
}
