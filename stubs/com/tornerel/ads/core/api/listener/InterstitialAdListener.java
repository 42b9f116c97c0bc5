// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.listener;

public interface InterstitialAdListener extends AdListener {
    void onVideoStarted();
    void onVideoCompleted();
}
