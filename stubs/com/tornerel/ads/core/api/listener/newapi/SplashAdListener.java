// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.listener.newapi;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;

/** The app-facing splash listener of SplashAd. */
public interface SplashAdListener {
    void onAdLoaded(ILineItem lineItem);
    void onAdClicked(ILineItem lineItem);
    void onAdClosed(ILineItem lineItem);
    void onAdShown(ILineItem lineItem);
    void onAdFailedToLoad(AdError adError);
    void onAdSkipped(ILineItem lineItem);
}
