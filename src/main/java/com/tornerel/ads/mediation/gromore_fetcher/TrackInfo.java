/*
 * An immutable wrapper around the BaseAdInfo that a fetcher read from a GroMore ad.
 */
package com.tornerel.ads.mediation.gromore_fetcher;

/**
 * The result of a fetcher: the base info of the showing ad.
 */
public class TrackInfo {
    private final BaseAdInfo baseAdInfo;

    public TrackInfo(BaseAdInfo baseAdInfo) {
        this.baseAdInfo = baseAdInfo;
    }

    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }
}
