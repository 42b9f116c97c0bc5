/*
 * Runs the Mintegral rewarded video adapter through MediationExample on a Robolectric activity. It
 * compares the recorded callbacks, the bid notices MBridgeSDK gets and the adapter's logs. run
 * builds a new example on every call, so its calls list starts empty each time. The fill set with
 * MBridgeSDK.setFill lasts until the reset before the next test, and it names the unit, price,
 * token and the RewardInfo the video ends with.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.RewardInfo;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.example.MediationExample;
import com.tornerel.ads.mediation.networkconfig.MintegralRewardedVideoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MobvistaRewardedVideoTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private MediationExample example;
    private CustomAd ad;

    @Before
    public void setUp() {
        MBridgeSDK.reset();
    }

    /**
     * Loads one line item priced 1.0 against a rival of 1.0, muted and with the Mintegral config.
     * It then idles the main looper so posted callbacks run before the calls are returned.
     */
    private List<String> run(boolean bidding) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id", "a");
        extras.put("app_key", "k");
        extras.put("placement_id", "p");
        extras.put("unit_id", "u");
        example = new MediationExample(activity, new FrameLayout(activity), System.out).rival(1.0);
        example.configs(AdConfig.Builder().setMuted(true).build(),
                NetworkConfigs.Builder().addConfig(MintegralRewardedVideoConfig.Builder().build()).build());
        ad = example.run(new LineItem("1", "mtg", Network.MINTEGRAL,
                "com.tornerel.ads.mediation.rewardedvideo.MobvistaRewardedVideo", 1.0, bidding, extras));
        shadowOf(Looper.getMainLooper()).idle();
        return example.calls;
    }

    @Test
    public void job24_normalAndBiddingRewardedVideo() throws Exception {
        MBridgeSDK.setFill("u", "2.0", "t", new RewardInfo(true, "coin", "10"));
        List<String> shown = Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoStarted",
                "onVideoCompleted", "onRewarded RewardItem{coin, 10}", "onAdClosed");
        assertEquals(shown, run(false));
        // A bid of 2.0 beats the rival's 1.0, so the win notice carries beatPrice 1.0 and the
        // normal show follows.
        List<String> bid = new ArrayList<>(Arrays.asList("headerBidding",
                "onBidSuccess HeaderBiddingResponse{eCPM=2.0}", "win BidWinNotice{BID, beatPrice=1.0}"));
        bid.addAll(shown);
        assertEquals(bid, run(true));
        // The win reaches MBridgeSDK with the unit id "u" and the token "t" given to setFill.
        assertEquals(Arrays.asList("win u t"), BidResponsed.NOTICES);
        // The logs cover both runs; MUTE comes from setMuted(true) in run.
        String logs = ShadowLog.getLogsForTag("MintegralNormalRewardedVideo").toString();
        assertTrue(logs.contains("Has MintegralRewardedVideoConfig") && logs.contains("playVideoMute: MUTE"));
    }

    @Test
    public void rewardOncePerShow_andRewardFailedWhenNotWatched() throws Exception {
        MBridgeSDK.setFill("u", null, null, new RewardInfo(true, "coin", "10"));
        run(false);
        // A second show of the same ad must not reward again: there is one reward in all, and the
        // list still ends with the close.
        ad.hostShow(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(example.calls, "onRewarded RewardItem{coin, 10}"));
        assertEquals("onAdClosed", example.calls.get(example.calls.size() - 1));

        // A RewardInfo that is not verified gives onRewardFailed in place of onRewarded.
        MBridgeSDK.setFill("u", null, null, new RewardInfo(false, "coin", "10"));
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoStarted",
                "onRewardFailed", "onAdClosed"), run(false));
    }
}
