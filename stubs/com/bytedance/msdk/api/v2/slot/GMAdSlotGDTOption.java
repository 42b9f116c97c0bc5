// Stand-in for GroMore's GDT (Tencent) slot options. Not the real SDK.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public boolean autoPlayMuted;
    public boolean detailPageMuted;

    public static class Builder {
        private final GMAdSlotGDTOption option = new GMAdSlotGDTOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return option;
        }
    }
}
