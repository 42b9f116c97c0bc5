// Stand-in part of the Mintegral SDK: the interstitial video handlers' callbacks. Not the real SDK.
package com.mbridge.msdk.interstitialvideo.out;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.RewardInfo;

abstract class InterstitialVideoAd extends MBridgeSDK.Ad {
    private InterstitialVideoListener listener;

    InterstitialVideoAd(String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    @Override
    protected void onLoaded() {
        // Both load callbacks fire together in one main-looper run, while the real SDK reports the
        // video ready only after its resources download.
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
        if (reward != null) {
            listener.onAdCloseWithIVReward(ids, reward);
        }
        listener.onAdClose(ids, reward);
    }
}
