// Stand-in for the network ad GroMore keeps behind a loaded ad. A setup call
// (GMMediationAdSdk.setFill) makes one with the values it is given; the GM ad objects keep it in
// a private field (read by the project's gromore_fetcher, as with the real SDK). Not the real SDK.
package com.bytedance.msdk.base;

import com.bytedance.msdk.api.reward.RewardItem;

public class TTBaseAd {
    private final String adNetworkPlatformName;
    private final String adNetworkRitId;
    private final String preEcpm;
    private final int interactionType;
    private final String clickUrl;
    private final RewardItem[] rewardItems;

    /** rewardItems: the reward verifications a show of a rewarded ad sends, in order. */
    public TTBaseAd(String adNetworkPlatformName, String adNetworkRitId, String preEcpm,
                    int interactionType, String clickUrl, RewardItem... rewardItems) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
        this.interactionType = interactionType;
        this.clickUrl = clickUrl;
        this.rewardItems = rewardItems;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public RewardItem[] getRewardItems() {
        return rewardItems;
    }
}
