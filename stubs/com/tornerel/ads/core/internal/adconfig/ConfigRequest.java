// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.internal.adconfig;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomRewardedVideo;

import java.util.UUID;

/** Makes the request id of each rewarded-video load (for server-side reward checks). */
public class ConfigRequest {
    private static final ConfigRequest INSTANCE = new ConfigRequest();

    public static ConfigRequest getInstance() {
        return INSTANCE;
    }

    /** Makes a request id for this load. */
    public synchronized String addRewardVideoExtraInfo(Context context, ILineItem lineItem, CustomRewardedVideo ad) {
        return UUID.randomUUID().toString();
    }
}
