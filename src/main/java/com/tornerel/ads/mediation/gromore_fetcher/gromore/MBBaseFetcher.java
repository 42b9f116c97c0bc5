/*
 * Reads the interaction type and click URL of the network ad inside a GroMore ad object by
 * reflection. The public fetchers in this package all delegate here and only pass their ad
 * through.
 */
package com.tornerel.ads.mediation.gromore_fetcher.gromore;

import com.bytedance.msdk.base.TTBaseAd;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.mediation.gromore_fetcher.BaseAdInfo;
import com.tornerel.ads.mediation.gromore_fetcher.TrackInfo;

import java.lang.reflect.Field;

/**
 * GroMore ad objects do not expose the network ad they show. It is read from the first field of
 * type TTBaseAd found in the ad object's class or its superclasses.
 */
class MBBaseFetcher {
    private static final String TAG = "MBFetcher";

    /** Returns null when the ad is null, holds no network ad yet, or cannot be read. */
    static TrackInfo fetch(Object gmAd) {
        if (gmAd == null) {
            return null;
        }
        try {
            // Fields of the ad's own class are checked before those of each superclass, all the
            // way up to Object.
            for (Class<?> c = gmAd.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (TTBaseAd.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        TTBaseAd ad = (TTBaseAd) field.get(gmAd);
                        // The search stops at the first matching field even when that field holds
                        // null, so a later TTBaseAd field is never read.
                        return ad == null ? null
                                : new TrackInfo(new BaseAdInfo(ad.getInteractionType(), ad.getClickUrl()));
                    }
                }
            }
        } catch (Exception e) {
            // Reflection and access failures are logged and end in the null return below.
            LogUtil.e(TAG, "fetch failed: " + e);
        }
        return null;
    }
}
