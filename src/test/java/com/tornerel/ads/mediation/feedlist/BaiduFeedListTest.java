/*
 * Covers the Baidu feed-list adapter through BaiduTestRun. Each feed mode loads two feeds from
 * StandInFill and is checked for callbacks, feed types, data and views. Further tests cover
 * header-bidding win notices, native eCPM levels, response expiry and modes that give no feed
 * list. Every case creates a new BaiduTestRun first, because its constructor clears StandInFill,
 * and only then sets the fill.
 */
package com.tornerel.ads.mediation.feedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.StandInFill;
import com.baidu.mobads.sdk.api.XNativeView;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.mediation.BaiduTestRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduFeedListTest {
    private static final String AD = "feedlist.BaiduFeedList";

    @Test
    public void job22_everyMode_loadsFeedsWithDataAndViews_shownAndClicked() throws Exception {
        // Each row holds the feedlist_mode, the response class the Feed wraps, and the expected
        // feed type. Modes 2 and 8 are left out because they have no feed list.
        String[][] modes = {{"0", "XAdNativeResponse", "LARGE_IMAGE"}, {"1", "ExpressResponse", "EXPRESS"},
                {"3", "XAdNativeResponse", "LARGE_IMAGE"}, {"4", "XAdNativeResponse", "VIDEO"},
                {"5", "XAdNativeResponse", "VIDEO"}, {"6", "XAdNativeResponse", "VIDEO"}, {"7", "XAdNativeResponse", "VIDEO"}};
        for (String[] m : modes) {
            BaiduTestRun run = new BaiduTestRun();
            StandInFill fill = StandInFill.fill("fd", "100").titles("t1", "t2").images("https://img.test/1.jpg");
            // Only video modes give the fill a 10000 ms video.
            if (m[2].equals("VIDEO")) fill.video(10000);
            // feedCount(2) requests both titles; setMuted(false) is checked later on the playing
            // video.
            run.example.feedCount(2).configs(AdConfig.Builder().setMuted(false).build(), null);
            CustomAd ad = run.run(AD, false, "ad_place_id", "fd", "feedlist_mode", m[0]);
            assertEquals(2, run.container.getChildCount());
            // Both feeds are added to the container, so clicking child 1 gives onAdClicked for the
            // t2 feed.
            run.container.getChildAt(1).performClick();
            BaiduTestRun.idle(0);
            String feed = "Feed{" + m[1] + "{t";
            assertEquals(m[0], Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown " + feed + "1}}",
                    "onAdShown " + feed + "2}}", "onAdClicked " + feed + "2}}"), run.example.calls);
            List<? extends Feed<?>> feeds = ((CustomFeedList<?>) ad).getFeedList();
            assertEquals(m[2], feeds.get(0).getFeedType().name());
            // Express responses expose no title, so mode 1 yields null.
            assertEquals(m[1].equals("ExpressResponse") ? null : "t1", feeds.get(0).getFeedData().getTitle());
            if (m[2].equals("VIDEO")) { // the app's layout plays the video, with the AdConfig's sound
                // The video view is child 0 of child 3 of the first feed's layout, so this path
                // depends on the example's feed layout.
                XNativeView video = (XNativeView) ((ViewGroup) ((ViewGroup) run.container.getChildAt(0)).getChildAt(3)).getChildAt(0);
                assertTrue(video.isPlaying() && !video.isVideoMute());
            }
        }
    }

    @Test
    public void job22_customFeedHeaderBidding_winNotifiesEveryResponse() throws Exception {
        BaiduTestRun run = new BaiduTestRun();
        StandInFill.fill("fd", "250").titles("t1", "t2");
        // rival(1.0) sets the competing price that the win notice reports as beatPrice 1.0.
        run.example.rival(1.0);
        run.run(AD, true, "ad_place_id", "fd", "feedlist_mode", "0");
        assertEquals(Arrays.asList("headerBidding", "onBidSuccess HeaderBiddingResponse{eCPM=2.5}",
                "win BidWinNotice{BID, beatPrice=1.0}", "loadAd", "onAdLoaded", "show"), run.example.calls.subList(0, 6));
        // Both responses in the feed list get a win notice. The beat price 1.0 is logged as 100.0,
        // i.e. multiplied by 100 before it reaches the SDK.
        assertEquals(Arrays.asList("fd win 100.0", "fd win 100.0"), StandInFill.biddingLog);
    }

    /** Native eCPM levels, expired responses, modes without a feed list. */
    @Test
    public void nativeEcpmLevels_expiredResponses_modesWithoutAd() throws Exception {
        // With use_ecpm_level, level 250 becomes line-item eCPM 2.5. An empty or non-numeric level
        // fails the load, reporting eCPM 0.
        String[][] levels = {{"250", "2.5"}, {"", "fail"}, {"bad", "fail"}};
        for (String[] l : levels) {
            BaiduTestRun run = new BaiduTestRun();
            StandInFill.fill("fd", l[0]);
            run.run(AD, false, "ad_place_id", "fd", "feedlist_mode", "3", "use_ecpm_level", "1");
            if (l[1].equals("fail")) {
                assertEquals("onAdFailedToLoad AdError{code=0, message=Internal Error | Invalid eCPM level, eCPM: 0}",
                        run.example.calls.get(1));
            } else {
                assertEquals(2.5, run.item.getEcpm(), 1e-6);
            }
        }

        BaiduTestRun run = new BaiduTestRun();
        // The response is valid for 60000 ms. Idling exactly that long expires it, after which the
        // ad is not ready and its feed list is empty.
        StandInFill.fill("fd", "100").validFor(60000);
        CustomAd ad = run.run(AD, false, "ad_place_id", "fd", "feedlist_mode", "5");
        assertTrue(ad.hostIsReady());
        BaiduTestRun.idle(60000);
        assertFalse(ad.hostIsReady());
        assertTrue(((CustomFeedList<?>) ad).getFeedList().isEmpty());

        for (String mode : new String[]{"2", "8"}) {
            run = new BaiduTestRun();
            // Modes 2 and 8 already fail in header bidding, so no loadAd follows onBidFailed.
            run.run(AD, true, "ad_place_id", "fd", "feedlist_mode", mode);
            assertEquals(Arrays.asList("headerBidding",
                    "onBidFailed AdError{code=1, message=Invalid Request | No feed list for this line item's mode}"),
                    run.example.calls);
        }
    }
}
