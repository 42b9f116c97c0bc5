// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.config;

/** Per-ad-unit settings the app gives the host, read by adapters through getAdConfig(). */
public class AdConfig {
    private final boolean muted;
    private final AdSize expressAdSize;

    private AdConfig(Builder builder) {
        muted = builder.muted;
        expressAdSize = builder.expressAdSize;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public boolean isMuted() { return muted; }

    /** Null when the app set none. */
    public AdSize getExpressAdSize() { return expressAdSize; }

    /** The set size, or FULL_WIDTH * AUTO_HEIGHT. */
    public AdSize getExpressAdSizeOrDefault() {
        return expressAdSize != null ? expressAdSize : new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT);
    }

    public static class Builder {
        private boolean muted;
        private AdSize expressAdSize;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setExpressAdSize(AdSize expressAdSize) {
            this.expressAdSize = expressAdSize;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
