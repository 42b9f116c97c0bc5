// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.feedlist;

public enum FeedType {
    UNKNOWN, SMALL_IMAGE, LARGE_IMAGE, GROUP_IMAGE, VIDEO, EXPRESS
}
