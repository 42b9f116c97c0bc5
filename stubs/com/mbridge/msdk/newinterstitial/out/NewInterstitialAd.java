// Stand-in part of the Mintegral SDK: the new interstitial handlers' callbacks. Not the real SDK.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.RewardInfo;

abstract class NewInterstitialAd extends MBridgeSDK.Ad {
    private NewInterstitialListener listener;

    NewInterstitialAd(String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The mute value is stored but nothing reads it, so no callback changes, while the real SDK
     * plays the ad muted when asked.
     */
    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    @Override
    protected void onLoaded() {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(String errorMsg) {
        listener.onResourceLoadFail(ids, errorMsg);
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
            listener.onAdCloseWithNIReward(ids, reward);
        }
        listener.onAdClose(ids, reward);
    }
}
