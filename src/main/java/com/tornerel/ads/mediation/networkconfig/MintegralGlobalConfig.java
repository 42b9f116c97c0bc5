/*
 * Holds one Mintegral-wide flag for CCPA compliance, set on a Builder and read back through
 * getCCPAStatus() after build().
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

public class MintegralGlobalConfig extends NetworkConfig {

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private MintegralGlobalConfig(Builder builder) {
        this.builder = builder;
    }

    public boolean getCCPAStatus() {
        return builder.ccpaStatus;
    }

    public static class Builder {

        private boolean ccpaStatus;


        private Builder() {

        }

        /**
         * 设置是否遵循CCPA法案
         */
        public void setCCPAStatus(boolean ccpaStatus) {
            // The setter returns nothing, so the call can't be chained with build(); the flag is
            // false until set.
            this.ccpaStatus = ccpaStatus;
        }


        public MintegralGlobalConfig build() {
            return new MintegralGlobalConfig(this);
        }
    }

}
