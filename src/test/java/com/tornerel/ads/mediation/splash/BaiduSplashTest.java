/*
 * Checks the Baidu splash adapter through BaiduTestRun. The cases are a plain load that shows in
 * the run's container, and header bidding that wins, loses or finds no fill. They also cover how
 * use_ecpm_level turns the level into a price, and the refusal of a context that is not an
 * Activity. Each case begins with a new BaiduTestRun and its own StandInFill.fill, and a run with
 * no fill call gets no ad.
 */
package com.tornerel.ads.mediation.splash;

import static org.junit.Assert.assertEquals;

import com.baidu.mobads.sdk.api.StandInFill;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.mediation.BaiduTestRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduSplashTest {
    private static final String SPLASH = "splash.BaiduSplash";

    @Test
    public void job19_normalLoad_showsOnceInContainer_clickAndClose() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        StandInFill.fill("sp", "350");
        CustomAd ad = run.run(SPLASH, false, "ad_place_id", "sp");
        // The splash view is already in the container once the load ends, before hostShow.
        assertEquals(1, run.container.getChildCount());
        ad.hostShow(run.activity, run.container);
        BaiduTestRun.idle(0);
        // Showing adds no second view: the count stays at one.
        assertEquals(1, run.container.getChildCount());
        run.container.getChildAt(0).performClick();
        BaiduTestRun.idle(0);
        run.close();
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onAdClicked", "onAdClosed"),
                run.example.calls);
        // Closing removes the view from the container.
        assertEquals(0, run.container.getChildCount());
    }

    @Test
    public void job19_headerBidding_winLoadsAndShows_lossStops_noFillFailsBid() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        StandInFill.fill("sp", "350");
        run.example.rival(2.0);
        run.run(SPLASH, true, "ad_place_id", "sp");
        // Level 350 bids 3.5, above the rival's 2.0, so the bid wins and the splash loads and
        // shows without any hostShow call.
        assertEquals(Arrays.asList("headerBidding", "onBidSuccess HeaderBiddingResponse{eCPM=3.5}",
                "win BidWinNotice{BID, beatPrice=2.0}", "loadAd", "onAdLoaded", "show", "onAdShown"), run.example.calls);
        // The win is logged in cents: the rival's 2.0 becomes 200.0.
        assertEquals(Arrays.asList("sp win 200.0"), StandInFill.biddingLog);

        run = new BaiduTestRun();
        StandInFill.fill("sp", "350");
        run.example.rival(5.0);
        run.run(SPLASH, true, "ad_place_id", "sp");
        // A rival at 5.0 beats 3.5, so the run stops after the loss notice and nothing loads.
        assertEquals("loss BidLossNotice{BID, winPrice=5.0}", run.example.calls.get(2));
        assertEquals(3, run.example.calls.size());
        assertEquals(Arrays.asList("sp loss 203"), StandInFill.biddingLog);

        run = new BaiduTestRun();
        run.run(SPLASH, true, "ad_place_id", "sp");
        assertEquals(Arrays.asList("headerBidding", "onBidFailed AdError{code=0, message=Internal Error | no ad (no fill)}"),
                run.example.calls);
    }

    /** With use_ecpm_level the level (cents) prices the line item; an empty or bad level fails the load. */
    @Test
    public void ecpmLevels_centsEmptyBad_onlyWithUseEcpmLevel() throws Exception {
        // Each case gives use_ecpm_level, the level, then the expected eCPM or fail. With
        // use_ecpm_level 0 the level does not matter and 1.0 stays.
        String[][] cases = {{"1", "350", "3.5"}, {"1", "", "fail"}, {"1", "abc", "fail"}, {"1", "0", "fail"},
                {"0", "", "1.0"}, {"0", "abc", "1.0"}};
        for (String[] c : cases) {
            BaiduTestRun run = new BaiduTestRun();
            StandInFill.fill("sp", c[1]);
            run.run(SPLASH, false, "ad_place_id", "sp", "use_ecpm_level", c[0]);
            List<String> calls = run.example.calls;
            if (c[2].equals("fail")) {
                assertEquals(Arrays.asList("loadAd",
                        "onAdFailedToLoad AdError{code=0, message=Internal Error | Invalid eCPM level, eCPM: 0}"), calls);
            } else {
                assertEquals("onAdLoaded", calls.get(1));
                assertEquals(Double.parseDouble(c[2]), run.item.getEcpm(), 1e-6);
            }
        }
    }

    @Test
    public void nonActivityContext_failsLoadAndBid() throws Exception {
        for (boolean bidding : new boolean[]{false, true}) {
            BaiduTestRun run = new BaiduTestRun();
            StandInFill.fill("sp", "350");
            // The application context is given in place of the activity, so both paths must refuse
            // it; bidding and loading report different codes and wording.
            run.example.context(run.activity.getApplication());
            CustomAd ad = run.run(SPLASH, bidding, "ad_place_id", "sp");
            assertEquals(bidding ? "onBidFailed AdError{code=0, message=Internal Error | Context is Not Activity}"
                    : "onAdFailedToLoad AdError{code=1, message=Invalid Request | Context Is Not Activity}",
                    run.example.calls.get(1));
            ad.hostDestroy();
        }
    }
}
