// Stand-in for GroMore's full-screen interstitial: load answers from the setup's fill (no fill by
// default), loaded then cached; a show plays to the end: shown, completed, closed. Callbacks come
// on the main looper. Not the real SDK.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        load(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final boolean ready = startShow() != null;
        final GMInterstitialFullAdListener l = listener;
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (!ready) {
                    l.onInterstitialFullShowFail(notReady());
                    return;
                }
                l.onInterstitialFullShow();
                l.onVideoComplete();
                l.onInterstitialFullClosed();
            }
        });
    }
}
