// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/** The SDK's init settings; init() tells the listener (posted) whether the SDK started. */
public class BDAdConfig {
    public interface BDAdInitListener {
        void success();
        void fail();
    }

    private final Builder builder;

    private BDAdConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAppsid() { return builder.appsid; }

    public BDDialogParams getDialogParams() { return builder.dialogParams; }

    /** Starts the SDK: fails without an app id. */
    public void init() {
        // Nothing is started here: init only records the config and posts success or fail by
        // whether an app id is set, unlike the real SDK.
        StandInFill.lastConfig = this;
        final BDAdInitListener listener = builder.listener;
        StandInFill.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(builder.appsid)) {
                listener.fail();
            } else {
                listener.success();
            }
        });
    }

    public static class Builder {
        private String appsid;
        private BDDialogParams dialogParams;
        private BDAdInitListener listener;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            this.dialogParams = dialogParams;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
