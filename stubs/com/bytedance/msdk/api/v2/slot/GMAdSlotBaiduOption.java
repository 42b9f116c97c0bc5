// Stand-in for GroMore's Baidu slot options. Not the real SDK.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    public boolean cacheVideoOnlyWifi;

    public static class Builder {
        private final GMAdSlotBaiduOption option = new GMAdSlotBaiduOption();

        public Builder setCacheVideoOnlyWifi(boolean onlyWifi) {
            option.cacheVideoOnlyWifi = onlyWifi;
            return this;
        }

        public GMAdSlotBaiduOption build() {
            return option;
        }
    }
}
