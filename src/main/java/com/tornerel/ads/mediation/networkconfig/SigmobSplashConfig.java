/*
 * Holds one Sigmob splash option, disableAutoHideAd, set on a Builder and read through
 * getDisableAutoHideAd(); it is false unless set.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

public class SigmobSplashConfig extends NetworkConfig {

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private SigmobSplashConfig(Builder builder) {
        this.builder = builder;
    }

    public boolean getDisableAutoHideAd() {
        return builder.disableAutoHideAd;
    }

    public static class Builder {

        private boolean disableAutoHideAd = false;

        /**
         * Protected rather than private, so other classes in this package can also create a
         * builder without the static Builder() factory.
         */
        protected Builder() {

        }

        /**
         * 设置广告显示结束之后是否消失
         */
        public Builder setDisableAutoHideAd(boolean disableAutoHideAd) {
            this.disableAutoHideAd = disableAutoHideAd;
            return this;
        }

        public SigmobSplashConfig build() {
            return new SigmobSplashConfig(this);
        }
    }

}
