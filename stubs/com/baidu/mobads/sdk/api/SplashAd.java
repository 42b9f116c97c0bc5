// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd extends StandInAd {
    private final SplashAdListener listener;

    /**
     * parameters is ignored here, while the real SDK applies them to the splash request.
     */
    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashAdListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    /** Shows the loaded splash in the container. */
    public void show(ViewGroup container) {
        showPanel(container);
    }

    private SplashInteractionListener interaction() {
        return listener instanceof SplashInteractionListener ? (SplashInteractionListener) listener : null;
    }

    @Override void onFill() {
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    @Override void onNoFill() { listener.onAdFailed("no ad (no fill)"); }

    @Override void onShow() { if (interaction() != null) interaction().onAdPresent(); }

    @Override void onClick() { if (interaction() != null) interaction().onAdClick(); }

    @Override void onClose(boolean completed, float playScale) {
        if (interaction() != null) interaction().onAdDismissed();
    }
}
