// Stand-in for the Klevin SDK's rewarded-video request. Not the real SDK.
package com.tencent.klevin.ads.ad;

public class RewardAdRequest {
    public long posId;
    public int adCount;
    public boolean autoMute;

    public static class Builder {
        private final RewardAdRequest request = new RewardAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            request.adCount = adCount;
            return this;
        }

        public Builder autoMute(boolean mute) {
            request.autoMute = mute;
            return this;
        }

        public RewardAdRequest build() {
            return request;
        }
    }
}
