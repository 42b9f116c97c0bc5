/*
 * Holds the interaction type and click URL read from a GroMore ad's underlying network ad; both
 * are fixed once the object is constructed.
 */
package com.tornerel.ads.mediation.gromore_fetcher;

/**
 * What is known about the ad a GroMore ad object is showing: its interaction type and click URL.
 */
public class BaseAdInfo {
    private final int interactionType;
    private final String clickUrl;

    public BaseAdInfo(int interactionType, String clickUrl) {
        this.interactionType = interactionType;
        this.clickUrl = clickUrl;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
