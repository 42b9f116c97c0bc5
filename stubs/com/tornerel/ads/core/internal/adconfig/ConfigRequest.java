// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.internal.adconfig;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomRewardedVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Keeps the line item of each rewarded-video request id (for server-side reward checks). */
public class ConfigRequest {
    private static final ConfigRequest INSTANCE = new ConfigRequest();
    private final Map<String, String> rewardRequests = new HashMap<>();

    public static ConfigRequest getInstance() {
        return INSTANCE;
    }

    /** Makes a request id for this load and keeps the line item id under it. */
    public synchronized String addRewardVideoExtraInfo(Context context, ILineItem lineItem, CustomRewardedVideo ad) {
        String requestId = UUID.randomUUID().toString();
        rewardRequests.put(requestId, lineItem.getId());
        return requestId;
    }
}
