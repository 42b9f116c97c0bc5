/*
 * Marks a Mintegral rewarded video with no extra options: the Builder holds no settings, and
 * build() only wraps it in a config that declares no getters.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

public class MintegralRewardedVideoConfig extends NetworkConfig {

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private MintegralRewardedVideoConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {

        private Builder() {

        }

        public MintegralRewardedVideoConfig build() {
            return new MintegralRewardedVideoConfig(this);
        }
    }

}
