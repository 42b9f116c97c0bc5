// Stand-in for the Mintegral SDK's rewarded video: fills as MBridgeSDK.setFill says. Not the real SDK.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends RewardVideoAd {
    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void load() {
        load(null);
    }

    public boolean isReady() {
        return ready();
    }

    public void show(String rewardId) {
        play();
    }
}
