// Stand-in for the ByteDance MetaSec SDK config: not the real SDK.
package com.bytedance.mobsec.metasec.ml;

public class MSConfig {

    public final String appId;
    public final String appKey;
    public final String bdDeviceId;
    public final String installId;
    public final int clientType;

    MSConfig(Builder b) {
        appId = b.appId;
        appKey = b.appKey;
        bdDeviceId = b.bdDeviceId;
        installId = b.installId;
        clientType = b.clientType;
    }

    public static class Builder {
        private final String appId;
        private final String appKey;
        private String bdDeviceId;
        private String installId;
        private int clientType;

        public Builder(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }

        public Builder setBDDeviceID(String id) {
            bdDeviceId = id;
            return this;
        }

        public Builder setInstallID(String id) {
            installId = id;
            return this;
        }

        public Builder setClientType(int type) {
            clientType = type;
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
