// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad;

public class RewardedVideoAd {
    /** What a finished rewarded video grants. */
    public static class RewardItem {
        private final String rewardName;
        private final int rewardAmount;

        public RewardItem(String rewardName, int rewardAmount) {
            this.rewardName = rewardName;
            this.rewardAmount = rewardAmount;
        }

        public String getRewardName() { return rewardName; }

        public int getRewardAmount() { return rewardAmount; }

        @Override
        public String toString() {
            return "RewardItem{" + rewardName + ", " + rewardAmount + "}";
        }
    }
}
