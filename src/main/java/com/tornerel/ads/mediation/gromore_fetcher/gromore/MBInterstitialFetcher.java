/*
 * The public entry for reading track info from a GroMore interstitial full ad; the work is done by
 * the shared reflection lookup in MBBaseFetcher.
 */
package com.tornerel.ads.mediation.gromore_fetcher.gromore;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.tornerel.ads.mediation.gromore_fetcher.TrackInfo;

public class MBInterstitialFetcher {
    /**
     * The track info of the ad the GMInterstitialFullAd holds, or null. The context is not needed for it.
     */
    public static TrackInfo fetch(Context context, GMInterstitialFullAd fullAd) {
        return MBBaseFetcher.fetch(fullAd);
    }
}
