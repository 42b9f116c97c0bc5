// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.internal.bid;

/** Sent to a header-bidding adapter whose bid lost. */
public class BidLossNotice {
    /** BID: lost on price; OTHER: lost for another reason (timeout, not used). */
    public enum LossType { BID, OTHER }

    private final LossType lossType;
    private final double winPrice;

    /** winPrice: the price of the bid that won. */
    public BidLossNotice(LossType lossType, double winPrice) {
        this.lossType = lossType;
        this.winPrice = winPrice;
    }

    public LossType getLossType() { return lossType; }

    @Override
    public String toString() {
        return "BidLossNotice{" + lossType + ", winPrice=" + winPrice + "}";
    }
}
