// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public static final int DOWNLOAD_APP_CONFIRM_ONLY_MOBILE = 1;
    public static final int DOWNLOAD_APP_CONFIRM_ALWAYS = 2;
    public static final int DOWNLOAD_APP_CONFIRM_NEVER = 3;
    public static final int DOWNLOAD_APP_CONFIRM_CUSTOM_BY_APP = 4;

    private final Builder builder;

    private RequestParameters(Builder builder) {
        this.builder = builder;
    }

    public int getAPPConfirmPolicy() { return builder.confirmPolicy; }

    public int getWidth() { return builder.width; }

    public int getHeight() { return builder.height; }

    public Map<String, String> getExtras() { return builder.extras; }

    public static class Builder {
        private int confirmPolicy = DOWNLOAD_APP_CONFIRM_ONLY_MOBILE;
        private int width;
        private int height;
        private final Map<String, String> extras = new HashMap<>();

        public Builder downloadAppConfirmPolicy(int policy) {
            confirmPolicy = policy;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
