// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class SplashData extends ContentData {
}
