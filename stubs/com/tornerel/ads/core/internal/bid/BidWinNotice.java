// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.internal.bid;

/** Sent to a header-bidding adapter whose bid won. */
public class BidWinNotice {
    /** BID: won a price comparison against other bids; OTHER: won without one. */
    public enum WinType { BID, OTHER }

    private final WinType winType;
    private final double beatPrice;

    /** beatPrice: the highest price this bid beat (the second price). */
    public BidWinNotice(WinType winType, double beatPrice) {
        this.winType = winType;
        this.beatPrice = beatPrice;
    }

    public WinType getWinType() { return winType; }

    public double getBeatPrice() { return beatPrice; }

    @Override
    public String toString() {
        return "BidWinNotice{" + winType + ", beatPrice=" + beatPrice + "}";
    }
}
