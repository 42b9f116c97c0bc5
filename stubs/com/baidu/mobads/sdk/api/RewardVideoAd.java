// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A rewarded video: verified when it plays to the end, not verified when closed before. */
public class RewardVideoAd extends ScreenVideoAd {
    public interface RewardVideoAdListener extends ScreenVideoAdListener {
        void onRewardVerify(boolean verified);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(context, adPlaceId, listener);
    }

    @Override void onComplete() {
        super.onComplete();
        ((RewardVideoAdListener) listener).onRewardVerify(true);
    }

    @Override void onClose(boolean completed, float playScale) {
        if (!completed) {
            ((RewardVideoAdListener) listener).onRewardVerify(false);
        }
        super.onClose(completed, playScale);
    }
}
