/*
 * Collects video playback options for a Mintegral feed-list ad. A Builder starts from fixed
 * defaults, and each setter overwrites one flag, logs the new value and returns the builder for
 * chaining. build() wraps the builder, and the config's getters read the flags straight from it,
 * so setter calls made on the same builder after build() still change what the config reports.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;
import com.tornerel.ads.core.api.utils.LogUtil;

public class MintegralFeedListConfig extends NetworkConfig {

    private Builder builder;

    public static Builder Builder() {
        return new Builder();
    }

    private MintegralFeedListConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Defaults to true when setIsAllowFullScreen is never called.
     */
    public boolean IsAllowFullScreen() {
        return builder.allowFullScreen;
    }

    public boolean allowVideoRefresh() {
        return builder.allowVideoRefresh;
    }

    /**
     * The builder field has no initializer, so this is false by default.
     */
    public boolean allowLoopPlay() {
        return builder.allowLoopPlay;
    }

    public boolean allowScreenChange() {
        return builder.allowScreenChange;
    }

    /**
     * Like allowLoopPlay, this is false unless setProgressVisibility(true) was called.
     */
    public boolean progressVisibility() {
        return builder.progressVisibility;
    }

    public boolean soundIndicatorVisibility() {
        return builder.soundIndicatorVisibility;
    }

    /**
     * Still returns the stored flag, false by default, though the member is marked deprecated.
     */
    @Deprecated
    public boolean videoSoundOnOff() {
        return builder.videoSoundOnOff;
    }


    /**
     * Defaults: full screen, video refresh and sound indicator are on; loop play, screen change,
     * progress bar and the deprecated sound flag are off.
     */
    public static class Builder {
        private boolean allowFullScreen = true;
        private boolean allowVideoRefresh = true;
        private boolean allowLoopPlay;
        private boolean allowScreenChange = false;
        private boolean progressVisibility;
        private boolean soundIndicatorVisibility = true;
        @Deprecated
        private boolean videoSoundOnOff = false;

        private Builder() {

        }

        /**
         * Every setter here logs its value under the tag MintegralFeedListConfig before returning
         * this.
         */
        public Builder setIsAllowFullScreen(boolean allowFullScreen) {
            this.allowFullScreen = allowFullScreen;
            LogUtil.d("MintegralFeedListConfig", "setIsAllowFullScreen: " + allowFullScreen);
            return this;
        }

        public Builder setAllowVideoRefresh(boolean allowVideoRefresh) {
            this.allowVideoRefresh = allowVideoRefresh;
            LogUtil.d("MintegralFeedListConfig", "setAllowVideoRefresh: " + allowVideoRefresh);
            return this;
        }

        public Builder setAllowLoopPlay(boolean allowLoopPlay) {
            this.allowLoopPlay = allowLoopPlay;
            LogUtil.d("MintegralFeedListConfig", "setAllowLoopPlay: " + allowLoopPlay);
            return this;
        }

        public Builder setAllowScreenChange(boolean allowScreenChange) {
            this.allowScreenChange = allowScreenChange;
            LogUtil.d("MintegralFeedListConfig", "setAllowScreenChange: " + allowScreenChange);
            return this;
        }

        public Builder setProgressVisibility(boolean progressVisibility) {
            this.progressVisibility = progressVisibility;
            LogUtil.d("MintegralFeedListConfig", "setProgressVisibility: " + progressVisibility);
            return this;
        }

        public Builder setSoundIndicatorVisibility(boolean soundIndicatorVisibility) {
            this.soundIndicatorVisibility = soundIndicatorVisibility;
            LogUtil.d("MintegralFeedListConfig", "setSoundIndicatorVisibility: " + soundIndicatorVisibility);
            return this;
        }

        @Deprecated
        public Builder setVideoSoundOnOff(boolean videoSoundOnOff) {
            this.videoSoundOnOff = videoSoundOnOff;
            LogUtil.d("MintegralFeedListConfig", "setVideoSoundOnOff: " + videoSoundOnOff);
            return this;
        }

        /**
         * The new config shares this builder rather than copying the flags.
         */
        public MintegralFeedListConfig build() {
            return new MintegralFeedListConfig(this);
        }
    }

}
