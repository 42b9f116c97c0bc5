/*
 * The public entry for reading track info from a GroMore rewarded ad; the work is done by the
 * shared reflection lookup in MBBaseFetcher.
 */
package com.tornerel.ads.mediation.gromore_fetcher.gromore;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.tornerel.ads.mediation.gromore_fetcher.TrackInfo;

public class MBRewardedFetcher {
    /**
     * The track info of the ad the GMRewardAd holds, or null. The context is not needed for it.
     */
    public static TrackInfo fetch(Context context, GMRewardAd rewardAd) {
        return MBBaseFetcher.fetch(rewardAd);
    }
}
