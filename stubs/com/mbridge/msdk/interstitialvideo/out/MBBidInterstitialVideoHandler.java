// Stand-in for the Mintegral SDK's bid interstitial video: loads with a token MBridgeSDK.setFill gave. Not the real SDK.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler extends InterstitialVideoAd {
    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        load(bidToken);
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid() {
        play();
    }
}
