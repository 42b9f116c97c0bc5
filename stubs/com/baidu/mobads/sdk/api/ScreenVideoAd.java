// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A full-screen video over the activity: completes after the fill's video length. */
abstract class ScreenVideoAd extends StandInAd {
    final ScreenVideoAdListener listener;

    ScreenVideoAd(Context context, String adPlaceId, ScreenVideoAdListener listener) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    public void show() {
        showPanel(null);
    }

    @Override void onFill() {
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    @Override void onNoFill() { listener.onAdFailed("no ad (no fill)"); }

    @Override void onShow() { listener.onAdShow(); }

    @Override void onClick() { listener.onAdClick(); }

    @Override void onComplete() { listener.playCompletion(); }

    @Override void onClose(boolean completed, float playScale) {
        if (!completed) {
            listener.onAdSkip(playScale);
        }
        listener.onAdClose(playScale);
    }
}
