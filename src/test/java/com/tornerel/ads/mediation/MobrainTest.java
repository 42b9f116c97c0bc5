/*
 * Drives the three Mobrain adapters (splash, rewarded video and full-screen interstitial) through
 * MediationExample against GMMediationAdSdk. The SDK's static fill and config state is reset
 * around each test. Each run builds a fresh MediationExample on the shared activity and container,
 * so example.calls holds only that run's callbacks. fill sets what the SDK returns on the next
 * load. Tests then idle the main looper and compare the recorded callback order and the secondary
 * line item the adapter reports.
 */
package com.tornerel.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.base.TTBaseAd;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.example.MediationExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobrainTest {
    private static final String SPLASH = "com.tornerel.ads.mediation.splash.MobrainSplash";
    private static final String REWARDED = "com.tornerel.ads.mediation.rewardedvideo.MobrainRewardedVideo";
    private static final String FULL = "com.tornerel.ads.mediation.interstitial.MobrainInterstitialFullAd";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private MediationExample example;

    @Before
    @After
    public void reset() {
        GMMediationAdSdk.reset();
    }

    private CustomAd run(Context context, String adapter) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id", "5001");
        extras.put("code_id", "887");
        // context(...) lets a test hand the adapter a context other than the activity; loadFails
        // passes the application context to reach the non-Activity error.
        example = new MediationExample(activity, container, System.out).context(context);
        return example.run(new LineItem("1", "gromore", Network.MOBRAIN, adapter, 1.0, false, extras));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(String network, RewardItem... rewards) {
        // Every fill reports eCPM "250" and interaction type 4, with a per-network rit id.
        // assertLineItem expects 2.5, so the adapter turns 250 into 250 / 100 = 2.5.
        GMMediationAdSdk.setFill(new TTBaseAd(network, "rit-" + network, "250", 4, "https://c.example/" + network, rewards));
    }

    private static void assertLineItem(Network network, String id, CustomAd ad) {
        ILineItem item = ad.getSecondaryLineItem();
        // Compares one joined string, so a failure shows network, id and eCPM together.
        assertEquals(network + " " + id + " 2.5", item.getNetwork() + " " + item.getId() + " " + item.getEcpm());
    }

    @Test
    public void job26_configWait_secondaryLineItem_trackInfo() throws Exception {
        fill("pangle", new RewardItem(true, 2.9f, "coin"));
        CustomAd rewarded = run(activity, REWARDED);
        // Right after run the SDK config has not finished loading, so the adapter has only
        // recorded loadAd; the load continues once the looper idles.
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        assertEquals(Arrays.asList("loadAd"), example.calls);
        idle();
        // The fill's reward amount of 2.9f is reported as 2, so the float amount is truncated to
        // an int before onRewarded.
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoCompleted",
                "onRewarded RewardItem{coin, 2}", "onAdClosed"), example.calls);
        // The fill network pangle is reported as Network.TOUTIAO; below, gdt maps to GDT and
        // klevin to YKY.
        assertLineItem(Network.TOUTIAO, "rit-pangle", rewarded);

        fill("gdt");
        CustomAd full = run(activity, FULL);
        idle();
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoStarted",
                "onVideoCompleted", "onAdClosed"), example.calls);
        assertLineItem(Network.GDT, "rit-gdt", full);

        fill("klevin");
        CustomAd splash = run(activity, SPLASH);
        idle();
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown"), example.calls);
        assertLineItem(Network.YKY, "rit-klevin", splash);
        // Interaction type 4 from the fill comes through hostGetData unchanged.
        assertEquals(4, splash.hostGetData().getInteractionType());
        container.getChildAt(0).performClick();
        // After the four load and show callbacks, a click on the splash view yields onAdClicked
        // and then onAdClosed at indices 4 and 5.
        assertEquals(Arrays.asList("onAdClicked", "onAdClosed"), example.calls.subList(4, 6));
    }

    @Test
    public void reward_firstVerifyPerShowWins_nullIsFailure() throws Exception {
        // A null first reward item produces onRewardFailed, and the following coin item is not
        // reported for that show, because only the first verification per show counts.
        fill("gdt", null, new RewardItem(true, 1, "coin"));
        CustomAd rewarded = run(activity, REWARDED);
        idle();
        fill("gdt", new RewardItem(true, 3, "gem"), new RewardItem(true, 3, "gem"));
        // hostLoad reuses the same CustomAd with the new gdt fill; of its two gem items, only one
        // onRewarded is recorded.
        rewarded.hostLoad();
        idle();
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoCompleted",
                "onRewardFailed", "onAdClosed", "onAdLoaded", "show", "onAdShown", "onVideoCompleted",
                "onRewarded RewardItem{gem, 3}", "onAdClosed"), example.calls);
    }

    @Test
    public void loadFails_withoutActivityOrFill() throws Exception {
        // Each adapter is checked twice. From the application context the load fails as Invalid
        // Request (code 1). From the activity, with no fill since reset, it fails as No Fill (code
        // 3) carrying SDK code 20005.
        for (String adapter : new String[]{SPLASH, REWARDED, FULL}) {
            run(activity.getApplicationContext(), adapter);
            idle();
            assertEquals(adapter, "onAdFailedToLoad AdError{code=1, message=Invalid Request | Context is not Activity}",
                    example.calls.get(1));
            run(activity, adapter);
            idle();
            assertEquals(adapter, "onAdFailedToLoad AdError{code=3, message=No Fill | [20005] no ad}",
                    example.calls.get(1));
        }
    }
}
