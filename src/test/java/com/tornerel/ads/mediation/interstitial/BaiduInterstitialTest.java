/*
 * Tests the Baidu interstitial adapter through BaiduTestRun in mode 0 (normal interstitial) and
 * mode 1 (full-screen video). It covers load, show, click and close, a header-bidding win,
 * unsupported modes, no fill and a non-Activity context. Each case builds a new BaiduTestRun
 * before setting the fill, since the constructor clears StandInFill.
 */
package com.tornerel.ads.mediation.interstitial;

import static org.junit.Assert.assertEquals;

import com.baidu.mobads.sdk.api.StandInFill;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.mediation.BaiduTestRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaiduInterstitialTest {
    private static final String AD = "interstitial.BaiduInterstitial";

    @Test
    public void job20_normalInterstitialAndFullScreenVideo_loadShowClickClose() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        StandInFill.fill("in", "100");
        run.run(AD, false, "ad_place_id", "in", "interstitial_mode", "0");
        // The interstitial stays shown until close clicks the view tagged StandInFill.CLOSE_TAG,
        // which yields onAdClosed.
        run.close();
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onAdClosed"), run.example.calls);

        run = new BaiduTestRun();
        StandInFill.fill("fs", "100").video(5000);
        run.run(AD, false, "ad_place_id", "fs", "interstitial_mode", "1");
        // Idling for the 5000 ms video length yields onVideoCompleted before the close.
        BaiduTestRun.idle(5000);
        run.close();
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoCompleted", "onAdClosed"),
                run.example.calls);
    }

    @Test
    public void job20_fullScreenVideo_headerBiddingWin_andLoadWithoutBidIsNotReady() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        // Bid price 2000 becomes eCPM 20.0, divided by 100. With no rival set, the win carries
        // beatPrice 0.0, logged as fs win 0.0. The list ends at onVideoCompleted because close is
        // never called.
        StandInFill.fill("fs", "2000");
        run.run(AD, true, "ad_place_id", "fs", "interstitial_mode", "1");
        assertEquals(Arrays.asList("headerBidding", "onBidSuccess HeaderBiddingResponse{eCPM=20.0}",
                "win BidWinNotice{BID, beatPrice=0.0}", "loadAd", "onAdLoaded", "show", "onAdShown",
                "onVideoCompleted"), run.example.calls);
        assertEquals(Arrays.asList("fs win 0.0"), StandInFill.biddingLog);

        // A header-bidding line item never requests in loadAd: after a failed bid it is not ready.
        run = new BaiduTestRun();
        // Runs with no fill, so the bid fails; the fill set afterwards cannot rescue the later
        // hostLoad.
        CustomAd ad = run.run(AD, true, "ad_place_id", "fs", "interstitial_mode", "1");
        StandInFill.fill("fs", "2000");
        // Clearing the calls leaves only the outcome of the second load to compare.
        run.example.calls.clear();
        ad.hostLoad();
        BaiduTestRun.idle(0);
        assertEquals(Arrays.asList("onAdFailedToLoad AdError{code=0, message=Internal Error | Ad not Ready}"),
                run.example.calls);
    }

    @Test
    public void modesWithoutAd_noFill_andNonActivityContext() throws Exception {
        // Mode 2 and the unparsable mode x are rejected as Invalid Request. With placement none
        // there is no fill: mode 0 reports it as No Fill (code 3), and mode 1 reports the same
        // error as Internal Error (code 0).
        String[][] cases = {{"2", "onAdFailedToLoad AdError{code=1, message=Invalid Request | No interstitial for this line item's mode}"},
                {"x", "onAdFailedToLoad AdError{code=1, message=Invalid Request | No interstitial for this line item's mode}"},
                {"0", "onAdFailedToLoad AdError{code=3, message=No Fill | no ad (no fill)}"},
                {"1", "onAdFailedToLoad AdError{code=0, message=Internal Error | no ad (no fill)}"}};
        for (String[] c : cases) {
            BaiduTestRun run = new BaiduTestRun();
            run.run(AD, false, "ad_place_id", "none", "interstitial_mode", c[0]);
            assertEquals(Arrays.asList("loadAd", c[1]), run.example.calls);
        }
        for (String mode : new String[]{"0", "1"}) {
            BaiduTestRun run = new BaiduTestRun();
            StandInFill.fill("in", "100");
            // Using the Application as context fails in both modes, even though placement in is
            // filled.
            run.example.context(run.activity.getApplication());
            run.run(AD, false, "ad_place_id", "in", "interstitial_mode", mode);
            assertEquals("onAdFailedToLoad AdError{code=1, message=Invalid Request | Context is Not Activity}",
                    run.example.calls.get(1));
        }
    }
}
