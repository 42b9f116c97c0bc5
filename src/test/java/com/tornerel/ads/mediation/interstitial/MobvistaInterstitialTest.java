/*
 * Tests the Mobvista interstitial adapter against MBridgeSDK, which is reset before each test, in
 * three modes; each mode uses unit u plus the mode number. setFill gives a unit an optional price
 * and a value that reappears in bid notices. Header-bidding runs are checked for their callbacks
 * and for the win or loss notices collected in BidResponsed.NOTICES. Every run builds its own
 * activity, container and MediationExample, keeps the CustomAd in ad, and returns the recorded
 * calls.
 */
package com.tornerel.ads.mediation.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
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
public class MobvistaInterstitialTest {
    private CustomAd ad;

    @Before
    public void setUp() {
        MBridgeSDK.reset();
    }

    /** Mode m uses unit "u" + m. */
    private List<String> run(String mode, boolean bidding, double rival) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id", "a");
        extras.put("app_key", "k");
        extras.put("placement_id", "p");
        extras.put("unit_id", "u" + mode);
        extras.put("mode", mode);
        // rival sets the competing price that decides win or loss in header-bidding runs.
        MediationExample example = new MediationExample(activity, container, System.out).rival(rival);
        ad = example.run(new LineItem("1", "mtg", Network.MINTEGRAL,
                "com.tornerel.ads.mediation.interstitial.MobvistaInterstitial", 1.0, bidding, extras));
        shadowOf(Looper.getMainLooper()).idle();
        return example.calls;
    }

    @Test
    public void job23_imageVideoAndNewInterstitial_normalAndBidding() throws Exception {
        // u0 is filled without a price and is used only in the non-bidding run.
        MBridgeSDK.setFill("u0", null, null, null);
        MBridgeSDK.setFill("u1", "3.5", "t1", null);
        MBridgeSDK.setFill("u2", "2.5", "t2", null);
        for (String mode : new String[]{"0", "1", "2"}) {
            assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onAdClosed"),
                    run(mode, false, 0));
        }
        // Mode 1 bids 3.5 against rival 1.0 and wins, then loads and shows; the win carries the
        // rival's 1.0 as beatPrice.
        assertEquals(Arrays.asList("headerBidding", "onBidSuccess HeaderBiddingResponse{eCPM=3.5}",
                "win BidWinNotice{BID, beatPrice=1.0}", "loadAd", "onAdLoaded", "show", "onAdShown",
                "onAdClosed"), run("1", true, 1.0));
        // Mode 2 bids 2.5, taken from its own unit's fill.
        assertEquals("onBidSuccess HeaderBiddingResponse{eCPM=2.5}", run("2", true, 1.0).get(1));
        // Each winning bid sends one notice naming its unit and fill value, in run order.
        assertEquals(Arrays.asList("win u1 t1", "win u2 t2"), BidResponsed.NOTICES);
    }

    @Test
    public void headerBidding_withoutBidResponse_andLost() throws Exception {
        // With no fill there is no bid response, so the bid fails as No Fill.
        assertEquals(Arrays.asList("headerBidding", "onBidFailed AdError{code=3, message=No Fill | no bid}"),
                run("1", true, 0));
        ad.hostNotifyLoss(new BidLossNotice(BidLossNotice.LossType.BID, 2.0));
        // With no bid response, the loss notice has nothing to forward and NOTICES stays empty.
        assertTrue(BidResponsed.NOTICES.isEmpty());

        MBridgeSDK.setFill("u2", "0.5", "t", null);
        // 0.5 loses to rival 1.0, so no load follows and one BID loss notice for u2 is recorded.
        assertEquals(Arrays.asList("headerBidding", "onBidSuccess HeaderBiddingResponse{eCPM=0.5}",
                "loss BidLossNotice{BID, winPrice=1.0}"), run("2", true, 1.0));
        assertEquals(Arrays.asList("loss u2 t BID"), BidResponsed.NOTICES);
    }
}
