// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.listener;

public class HeaderBiddingResponse {
    private final float ecpm;

    private HeaderBiddingResponse(Builder builder) {
        ecpm = builder.ecpm;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** The bid price. */
    public float getECPM() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "HeaderBiddingResponse{eCPM=" + ecpm + "}";
    }

    public static class Builder {
        private float ecpm;

        public Builder setECPM(float ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public HeaderBiddingResponse build() {
            return new HeaderBiddingResponse(this);
        }
    }
}
