/*
 * Plugs the Mintegral rewarded video into the multi-rewarded-video base class, which asks
 * createRewardedVideo for the concrete ad according to the mode in the line item's server extras.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseRewardedVideo;
import com.tornerel.ads.core.custom.multi.CustomMultiRewardedVideo;
import com.tornerel.ads.mediation.helper.MintegralHelper;

public class MobvistaRewardedVideo extends CustomMultiRewardedVideo {
    @Override
    protected void setTag() {
        TAG = "MintegralRewardedVideo";
    }

    @Override
    public String getNetworkSdkVersion() {
        return MintegralHelper.getSdkVersion();
    }

    public MobvistaRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected BaseRewardedVideo createRewardedVideo(Context context, ILineItem lineItem) {
        // Only mode 0 builds a MobvistaNormalRewardedVideo, which shares this wrapper's ad
        // listener and header-bidding listener. Any other mode returns null.
        int modeType = MintegralHelper.getRewardedVideoMode(lineItem.getServerExtras());
        switch (modeType) {
            // 0 = normal rewarded video
            case 0:
                return new MobvistaNormalRewardedVideo(context, lineItem, getAdListener(), getHeaderBiddingListener());
            default:
                return null;
        }
    }

    @Override
    public String getMediationVersion() {
        return "16.2.27.0";
    }
}
