// Stand-in for GroMore's splash ad: load answers from the setup's fill (no fill by default);
// showAd puts a plain view into the container and reports the show; a click on that view is an ad
// click that ends the splash (dismiss). Callbacks come on the main looper. Not the real SDK.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo networkRequestInfo,
                       final GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void showAd(final ViewGroup container) {
        final boolean ready = startShow() != null;
        if (ready) {
            final View view = new View(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.removeView(view);
                    if (listener == null) return;
                    listener.onAdClicked();
                    listener.onAdDismiss();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (ready) listener.onAdShow();
                else listener.onAdShowFail(notReady());
            }
        });
    }
}
