// Stand-in for GroMore's rewarded video: load answers from the setup's fill (no fill by default),
// loaded then cached; a show plays to the end: shown, completed, the fill's reward verifications
// in order, closed. Callbacks come on the main looper. Not the real SDK.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.base.TTBaseAd;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final TTBaseAd ad = startShow();
        final GMRewardedAdListener l = listener;
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (ad == null) {
                    l.onRewardedAdShowFail(notReady());
                    return;
                }
                l.onRewardedAdShow();
                l.onVideoComplete();
                for (RewardItem item : ad.getRewardItems()) l.onRewardVerify(item);
                l.onRewardedAdClosed();
            }
        });
    }
}
