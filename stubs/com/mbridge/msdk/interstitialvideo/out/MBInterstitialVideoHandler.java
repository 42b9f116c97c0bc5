// Stand-in for the Mintegral SDK's interstitial video: fills as MBridgeSDK.setFill says. Not the real SDK.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBInterstitialVideoHandler extends InterstitialVideoAd {
    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void load() {
        load(null);
    }

    public boolean isReady() {
        return ready();
    }

    public void show() {
        play();
    }
}
