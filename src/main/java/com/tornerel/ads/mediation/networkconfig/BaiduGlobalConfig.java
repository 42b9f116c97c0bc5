/*
 * Gathers Baidu-wide settings. The four permission setters pass their flag to
 * MobadsPermissionSettings at once, so they take effect when called, whether or not build()
 * follows, and the config keeps no record of them. Only the download dialog style is stored in the
 * builder and read back through getDownloadPopStyle().
 */
package com.tornerel.ads.mediation.networkconfig;

import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

public class BaiduGlobalConfig extends NetworkConfig {

    private static String TAG = "BaiduGlobalConfig";

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private BaiduGlobalConfig(Builder builder) {
        this.builder = builder;
    }


    /**
     * Null unless setDownloadPopStyle was called with a value.
     */
    public BDDialogParams getDownloadPopStyle() {
        return builder.downloadPopStyle;
    }

    public static class Builder {
        private BDDialogParams downloadPopStyle;

        private Builder() {

        }

        /**
         * 是否允许SDK获取设备ID信息。
         */
        public Builder setPermissionReadDeviceID(boolean allowed) {
            // The flag goes straight to the SDK's static settings rather than into this builder.
            MobadsPermissionSettings.setPermissionReadDeviceID(allowed);
            return this;
        }

        /**
         * 是否允许SDK获取App列表。
         */
        public Builder setPermissionAppList(boolean allowed) {
            MobadsPermissionSettings.setPermissionAppList(allowed);
            return this;
        }

        /**
         * 是否允许SDK获取地理位置信息
         */
        public Builder setPermissionLocation(boolean allowed) {
            MobadsPermissionSettings.setPermissionLocation(allowed);
            return this;
        }

        /**
         * 是否允许SDK读写外部存储卡
         */
        public Builder setPermissionStorage(boolean allowed) {
            MobadsPermissionSettings.setPermissionStorage(allowed);
            return this;
        }

        /**
         * 设置下载弹框样式
         */
        public Builder setDownloadPopStyle(BDDialogParams downloadPopStyle) {
            // Stored only in the builder; the built config reads it from here on each call.
            this.downloadPopStyle = downloadPopStyle;
            return this;
        }

        public BaiduGlobalConfig build() {
            return new BaiduGlobalConfig(this);
        }

    }

}
