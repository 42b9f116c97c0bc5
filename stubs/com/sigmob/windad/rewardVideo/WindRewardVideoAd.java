// Stand-in for the Sigmob SDK's rewarded video: fills as WindAds.setFill says; a play watched
// through (reward info complete) rewards once. Not the real SDK.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindRewardVideoAd extends WindAds.Ad {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onRewardAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onRewardAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart() {
        listener.onRewardAdPlayStart(placementId);
    }

    @Override
    protected void onPlayEnd() {
        listener.onRewardAdPlayEnd(placementId);
    }

    @Override
    protected void onPlayError(WindAdError error) {
        listener.onRewardAdPlayError(error, placementId);
    }

    @Override
    protected void onPlayed(WindRewardInfo info) {
        if (info != null && info.isComplete()) {
            listener.onRewardAdRewarded(info, placementId);
        }
    }

    @Override
    protected void onClosed() {
        listener.onRewardAdClosed(placementId);
    }
}
