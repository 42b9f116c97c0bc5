// Stand-in for GroMore's backfill network info for a splash request. Not the real SDK.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
    public abstract int getAdNetworkFlatFromId();

    public abstract String getAppId();

    public abstract String getAdNetworkSlotId();
}
