// Stand-in for the Mintegral SDK's bid rewarded video: loads with a token MBridgeSDK.setFill gave. Not the real SDK.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends RewardVideoAd {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        load(bidToken);
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid(String rewardId) {
        play();
    }
}
