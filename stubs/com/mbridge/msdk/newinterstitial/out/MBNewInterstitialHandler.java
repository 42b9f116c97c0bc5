// Stand-in for the Mintegral SDK's new interstitial: fills as MBridgeSDK.setFill says. Not the real SDK.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBNewInterstitialHandler extends NewInterstitialAd {
    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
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
