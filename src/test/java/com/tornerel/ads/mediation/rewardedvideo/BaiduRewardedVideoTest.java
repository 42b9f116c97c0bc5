/*
 * Drives the Baidu rewarded video adapter through BaiduTestRun and checks the recorded callbacks
 * in order, the eCPM set on the line item, and what StandInFill logs for bids. Each case builds a
 * new BaiduTestRun and sets the fill for ad place "rv" before run. idle then moves the clock, so
 * the 15000 ms video either plays to its end or is cut short.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import static org.junit.Assert.assertEquals;

import com.baidu.mobads.sdk.api.StandInFill;
import com.tornerel.ads.mediation.BaiduTestRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaiduRewardedVideoTest {
    private static final String AD = "rewardedvideo.BaiduRewardedVideo";

    @Test
    public void job21_watchedToEndIsRewarded_closedEarlyIsNot_closeComesOneSecondLater() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        // With use_ecpm_level 1, the level "150" sets the eCPM: 150 / 100 = 1.5.
        StandInFill.fill("rv", "150").video(15000);
        run.run(AD, false, "ad_place_id", "rv", "use_ecpm_level", "1");
        BaiduTestRun.idle(15000);
        run.close();
        // Right after the close only the reward has arrived; onAdClosed waits for the next second
        // of idle time.
        assertEquals("onRewarded null", run.example.calls.get(run.example.calls.size() - 1));
        BaiduTestRun.idle(1000);
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoStarted",
                "onVideoCompleted", "onRewarded null", "onAdClosed"), run.example.calls);
        assertEquals(1.5, run.item.getEcpm(), 1e-6);

        run = new BaiduTestRun();
        StandInFill.fill("rv", "150").video(15000);
        run.run(AD, false, "ad_place_id", "rv");
        // The close comes at 5000 of 15000 ms, so the video never completes and the reward fails.
        BaiduTestRun.idle(5000);
        run.close();
        BaiduTestRun.idle(1000);
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoStarted",
                "onRewardFailed", "onAdClosed"), run.example.calls);
    }

    @Test
    public void job21_headerBiddingLoss_andNoFill() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        // An empty level still bids, at eCPM 0.0, and so loses.
        StandInFill.fill("rv", "");
        run.run(AD, true, "ad_place_id", "rv");
        assertEquals(Arrays.asList("headerBidding", "onBidSuccess HeaderBiddingResponse{eCPM=0.0}",
                "loss BidLossNotice{BID, winPrice=0.0}"), run.example.calls);
        assertEquals(Arrays.asList("rv loss 203"), StandInFill.biddingLog);

        run = new BaiduTestRun();
        run.run(AD, false, "ad_place_id", "rv");
        assertEquals(Arrays.asList("loadAd", "onAdFailedToLoad AdError{code=0, message=Internal Error | no ad (no fill)}"),
                run.example.calls);
    }
}
