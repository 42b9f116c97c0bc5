/*
 * Chooses the concrete Mintegral interstitial for a line item. createInterstitial reads the
 * interstitial mode from the server extras and builds the image, video or new-style variant. Each
 * variant gets this object's ad listener, and the last two also get the header bidding listener.
 * The class also supplies its tag, the SDK version from MintegralHelper and a fixed mediation
 * version string.
 */
package com.tornerel.ads.mediation.interstitial;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.core.custom.multi.CustomMultiInterstitial;
import com.tornerel.ads.mediation.helper.MintegralHelper;

public class MobvistaInterstitial extends CustomMultiInterstitial {

    public MobvistaInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected void setTag() {
        TAG = "MintegralInterstitial";
    }

    @Override
    public String getNetworkSdkVersion() {
        return MintegralHelper.getSdkVersion();
    }

    @Override
    protected BaseInterstitial createInterstitial(Context context, ILineItem lineItem) {
        // Modes 0, 1 and 2 pick the three variants; any other value yields null.
        int mode = MintegralHelper.getInterstitialMode(lineItem.getServerExtras());
        switch (mode) {
            case 0:
                return new MobvistaImageInterstitial(context, lineItem, getAdListener());
            case 1:
                return new MobvistaVideoInterstitial(context, lineItem, getAdListener(), getHeaderBiddingListener());
            case 2:
                return new MobvistaNewInterstitial(context, lineItem, getAdListener(), getHeaderBiddingListener());
            default:
                return null;
        }
    }

    @Override
    public String getMediationVersion() {
        return "16.2.27.0";
    }
}
