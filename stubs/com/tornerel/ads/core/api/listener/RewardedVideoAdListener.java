// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

public interface RewardedVideoAdListener extends AdListener {
    void onVideoStarted();
    void onVideoCompleted();

    /** rewardItem may be null when the network gives no reward data. */
    void onRewarded(RewardedVideoAd.RewardItem rewardItem);
    void onRewardFailed();
}
