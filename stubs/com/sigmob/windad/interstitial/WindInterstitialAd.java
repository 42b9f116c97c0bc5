// Stand-in for the Sigmob SDK's interstitial: fills as WindAds.setFill says. Not the real SDK.
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindInterstitialAd extends WindAds.Ad {
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        super(request);
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart() {
        listener.onInterstitialAdPlayStart(placementId);
    }

    @Override
    protected void onPlayEnd() {
        listener.onInterstitialAdPlayEnd(placementId);
    }

    @Override
    protected void onPlayError(WindAdError error) {
        listener.onInterstitialAdPlayError(error, placementId);
    }

    @Override
    protected void onClosed() {
        listener.onInterstitialAdClosed(placementId);
    }
}
