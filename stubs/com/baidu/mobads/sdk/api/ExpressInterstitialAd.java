// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class ExpressInterstitialAd extends StandInAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad over the activity. */
    public void show() {
        showPanel(null);
    }

    @Override void onFill() {
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    @Override void onNoFill() { listener.onNoAd(StandInFill.NO_AD_CODE, "no ad (no fill)"); }

    @Override void onShow() { listener.onADExposed(); }

    @Override void onClick() { listener.onAdClick(); }

    @Override void onClose(boolean completed, float playScale) { listener.onAdClose(); }
}
