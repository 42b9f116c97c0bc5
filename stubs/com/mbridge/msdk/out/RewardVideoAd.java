// Stand-in part of the Mintegral SDK: the rewarded video handlers' callbacks. Not the real SDK.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

abstract class RewardVideoAd extends MBridgeSDK.Ad {
    private RewardVideoListener listener;

    RewardVideoAd(String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    @Override
    protected void onLoaded() {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(String errorMsg) {
        listener.onVideoLoadFail(ids, errorMsg);
    }

    @Override
    protected void onShown() {
        listener.onAdShow(ids);
    }

    @Override
    protected void onShowFailed(String errorMsg) {
        listener.onShowFail(ids, errorMsg);
    }

    @Override
    protected void onClosed(boolean complete, RewardInfo reward) {
        if (complete) {
            listener.onVideoComplete(ids);
        }
        listener.onAdClose(ids, reward);
    }
}
