/*
 * Holds one Mintegral banner option, whether a close button may be shown, set on a Builder and
 * read back from the built config.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;
import com.tornerel.ads.core.api.utils.LogUtil;

public class MintegralBannerConfig extends NetworkConfig {

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private MintegralBannerConfig(Builder builder) {
        this.builder = builder;
    }

    public boolean isAllowShowCloseBtn() {
        return builder.allowShowCloseBtn;
    }

    /**
     * Matches the builder's own default: allowShowCloseBtn is false until
     * setAllowShowCloseBtn(true) is called.
     */
    public static boolean isAllowShowCloseBtnDefault() {
        return false;
    }

    public static class Builder {
        private boolean allowShowCloseBtn;

        private Builder() {

        }

        public Builder setAllowShowCloseBtn(boolean allowShowCloseBtn) {
            this.allowShowCloseBtn = allowShowCloseBtn;
            // Each change is logged at debug level under a fixed tag.
            LogUtil.d("MintegralBannerConfig", "setAllowShowCloseBtn: " + allowShowCloseBtn);
            return this;
        }

        public MintegralBannerConfig build() {
            return new MintegralBannerConfig(this);
        }
    }

}
