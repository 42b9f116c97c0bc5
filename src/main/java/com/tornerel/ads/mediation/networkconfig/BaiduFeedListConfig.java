/*
 * Carries a map of extra request parameters for a Baidu feed-list ad. Callers fill a Builder
 * through setRequestParametersExtra and call build(). getExtra() then reads the map straight from
 * the builder the config was built from.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.Map;

public class BaiduFeedListConfig extends NetworkConfig {

    static String getTag() {
        return TAG;
    }

    private static String TAG = "BaiduFeedListConfig";

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private BaiduFeedListConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns null if setRequestParametersExtra was never called or was given null.
     */
    public Map<String, String> getExtra() {
        return builder.extras;
    }

    public static class Builder {
        private Map<String, String> extras;

        private Builder() {
        }

        public Builder setRequestParametersExtra(Map<String, String> extras) {
            // The caller's map is kept by reference, so later changes to it show up through
            // getExtra.
            this.extras = extras;
            if (extras != null && !extras.isEmpty()) {
                for (String key : this.extras.keySet()) {
                    LogUtil.d(getTag(), "setRequestParametersExtra, " + key + ": " + this.extras.get(key));
                }
            } else {
                LogUtil.d(getTag(), "setRequestParametersExtra is null or empty");
            }
            return this;
        }

        public BaiduFeedListConfig build() {
            return new BaiduFeedListConfig(this);
        }
    }

}
