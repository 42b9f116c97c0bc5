/*
 * Exercises the YKY interstitial and rewarded video adapters through MediationExample against
 * KlevinManager. KlevinManager's fill is set to 0 before and after every test and to 7 where a
 * test needs an ad. The pos_id extra must be numeric: with fill 7, position 7 loads, 8 gets no
 * fill and 12a is rejected. The last test also calls YKYHelper directly to check how Klevin result
 * codes map to mediation error codes.
 */
package com.tornerel.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.klevin.KlevinManager;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.example.MediationExample;
import com.tornerel.ads.mediation.helper.YKYHelper;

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
public class YKYTest {
    private static final String INTERSTITIAL = "com.tornerel.ads.mediation.interstitial.YKYInterstitial";
    private static final String REWARDED = "com.tornerel.ads.mediation.rewardedvideo.YKYRewardedVideo";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private MediationExample example;

    @Before
    @After
    public void reset() {
        // Resetting on both sides keeps a filled position from an earlier test from reaching the
        // next.
        KlevinManager.setFill(0);
    }

    private CustomAd run(String adapter, String posId) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("app_id", "30001");
        extras.put("pos_id", posId);
        // A fresh example per run means example.calls holds only the latest run's callbacks.
        example = new MediationExample(activity, new FrameLayout(activity), System.out);
        CustomAd ad = example.run(new LineItem("1", "yky", Network.YKY, adapter, 1.0, false, extras));
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void job27_interstitialAndRewardedVideo() throws Exception {
        KlevinManager.setFill(7);
        run(INTERSTITIAL, "7");
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onAdClosed"), example.calls);
        run(REWARDED, "7");
        assertEquals(Arrays.asList("loadAd", "onAdLoaded", "show", "onAdShown", "onVideoCompleted",
                "onRewarded null", "onAdClosed"), example.calls);
    }

    @Test
    public void badPosId_failsLoad() throws Exception {
        KlevinManager.setFill(7);
        for (String adapter : new String[]{INTERSTITIAL, REWARDED}) {
            // 12a is not numeric, so both adapters fail the load as Invalid Request and quote the
            // raw value.
            run(adapter, "12a");
            assertEquals(Arrays.asList("loadAd", "onAdFailedToLoad AdError{code=1, message=Invalid Request | pos_id: 12a}"),
                    example.calls);
        }
    }

    @Test
    public void klevinCodes_mapToMediationErrors() throws Exception {
        KlevinManager.setFill(7);
        CustomAd shown = run(INTERSTITIAL, "7");
        // The ad has already been shown and closed (indices 0 to 4), so showing it again is
        // reported at index 5 as onAdFailedToLoad with code 0 and Klevin code -1.
        shown.hostShow(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onAdFailedToLoad AdError{code=0, message=Internal Error | [-1] 未知错误}",
                example.calls.get(5));
        // Position 8 does not match fill 7, which gives No Fill with Klevin code 5300.
        run(REWARDED, "8");
        assertEquals("onAdFailedToLoad AdError{code=3, message=No Fill | [5300] 广告请求成功，但无广告匹配}",
                example.calls.get(1));
        // expected and codes pair by index: 1113 maps to mediation code 1, 13003 to 2, and both
        // 12003 and 0 to 0.
        String[] expected = {"1 [1113]", "2 [13003]", "0 [12003]", "0 [0]"};
        int[] codes = {1113, 13003, 12003, 0};
        for (int i = 0; i < codes.length; i++) {
            com.tornerel.ads.core.api.listener.AdError error =
                    YKYHelper.getAdError(YKYHelper.LoadResult.fromCode(codes[i]));
            // The regex keeps only the bracketed Klevin code from the message, so each entry
            // compares the mediation code with a value such as [1113].
            assertEquals(expected[i], error.getCode() + " " + error.getMessage().replaceAll(".*\\| (\\[-?\\d+\\]).*", "$1"));
        }
    }
}
