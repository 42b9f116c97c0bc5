/*
 * Stands for a Mintegral video interstitial config with nothing to set: the Builder has no fields
 * or setters, and build() just passes it to the private constructor.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

public class MintegralVideoInterstitialConfig extends NetworkConfig {

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private MintegralVideoInterstitialConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        private Builder() {

        }

        public MintegralVideoInterstitialConfig build() {
            return new MintegralVideoInterstitialConfig(this);
        }
    }

}
