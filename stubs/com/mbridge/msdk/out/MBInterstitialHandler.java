// Stand-in for the Mintegral SDK's image interstitial: fills as MBridgeSDK.setFill says. Not the real SDK.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;

import java.util.Map;

public class MBInterstitialHandler extends MBridgeSDK.Ad {
    private InterstitialListener listener;

    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
        super((String) properties.get(MBridgeConstans.PLACEMENT_ID), (String) properties.get("unit_id"));
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        load(null);
    }

    public void show() {
        play();
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(String errorMsg) {
        listener.onInterstitialLoadFail(ids, errorMsg);
    }

    @Override
    protected void onShown() {
        listener.onInterstitialShowSuccess(ids);
    }

    @Override
    protected void onShowFailed(String errorMsg) {
        listener.onInterstitialShowFail(ids, errorMsg);
    }

    @Override
    protected void onClosed(boolean complete, RewardInfo reward) {
        listener.onInterstitialClosed(ids);
    }
}
