/*
 * Runs the Sigmob interstitial and rewarded video adapters through MediationExample against
 * WindAds. WindAds is reset before each test, and setFill sets its response per placement id. Each
 * run builds a new example with a fresh container, keeps the CustomAd in ad for later checks,
 * idles the main looper and returns the recorded callbacks.
 */
package com.tornerel.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.example.MediationExample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SigmobTest {
    private static final String INTERSTITIAL = "com.tornerel.ads.mediation.interstitial.SigmobInterstitial";
    private static final String REWARDED = "com.tornerel.ads.mediation.rewardedvideo.SigmobRewardedVideo";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the latest run's ad so a test can query readiness after the load has failed.
     */
    private CustomAd ad;

    @Before
    public void setUp() {
        WindAds.reset();
    }

    /**
     * The placement id chooses the fill; a placement with no setFill gets no ad.
     */
    private List<String> run(Context context, String adapter, String placementId) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id", "a");
        extras.put("app_key", "k");
        extras.put("placement_id", placementId);
        MediationExample example = new MediationExample(activity, new FrameLayout(activity), System.out).context(context);
        ad = example.run(new LineItem("1", "sigmob", Network.SIGMOB, adapter, 1.0, false, extras));
        shadowOf(Looper.getMainLooper()).idle();
        return example.calls;
    }

    @Test
    public void job25_interstitialAndRewardedVideo() throws Exception {
        // The interstitial placement takes a null reward info. The rewarded one gets
        // WindRewardInfo(true), which is reported as onRewarded null, so no reward item is passed
        // on.
        WindAds.setFill("pi", null);
        WindAds.setFill("pr", new WindRewardInfo(true));
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoStarted",
                "onVideoCompleted", "onAdClosed"), run(activity, INTERSTITIAL, "pi"));
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoStarted",
                "onVideoCompleted", "onRewarded null", "onAdClosed"), run(activity, REWARDED, "pr"));
    }

    @Test
    public void loadFails_withoutActivityOrFill() throws Exception {
        WindAds.setFill("p", new WindRewardInfo(true));
        for (String adapter : new String[]{INTERSTITIAL, REWARDED}) {
            // Index 1 is the first callback after loadAd, so each check reads the load outcome
            // directly.
            assertEquals("onAdFailedToLoad AdError{code=1, message=Invalid Request | Context Is Not Activity}",
                    run(activity.getApplicationContext(), adapter, "p").get(1));
            // A load that failed on the context check leaves the ad not ready.
            assertFalse(ad.hostIsReady());
            // Placement other has no fill, so the error carries Sigmob code 600300.
            assertEquals("onAdFailedToLoad AdError{code=3, message=No Fill | [600300] no ad}",
                    run(activity, adapter, "other").get(1));
        }
    }
}
