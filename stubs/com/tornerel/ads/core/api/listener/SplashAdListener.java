// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.listener;

/** What a splash adapter tells the host (the app-facing one is newapi.SplashAdListener). */
public interface SplashAdListener extends AdListener {
    void onAdSkipped();
}
