// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom.multi;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;
import com.tornerel.ads.core.custom.CustomInterstitial;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;

/**
 * Picks the inner interstitial (createInterstitial, made at the first host call) and forwards every
 * call to it. With no inner ad (a mode without one), loads and bids fail with INVALID_REQUEST.
 */
public abstract class CustomMultiInterstitial extends CustomInterstitial {
    private BaseInterstitial inner;
    private boolean created;

    public CustomMultiInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    protected abstract BaseInterstitial createInterstitial(Context context, ILineItem lineItem);

    private BaseInterstitial inner() {
        if (!created) {
            created = true;
            inner = adopt(createInterstitial(getAdContext(), getLineItem()));
        }
        return inner;
    }

    private AdError noAd() {
        return AdError.INVALID_REQUEST().appendError("No interstitial for this line item's mode");
    }

    @Override
    public void headerBidding() {
        if (inner() != null) inner.hostHeaderBidding(); else getHeaderBiddingListener().onBidFailed(noAd());
    }

    @Override
    protected void notifyHeaderBiddingWin(BidWinNotice notice) { if (inner() != null) inner.hostNotifyWin(notice); }

    @Override
    protected void notifyHeaderBiddingLoss(BidLossNotice notice) { if (inner() != null) inner.hostNotifyLoss(notice); }

    @Override
    protected void loadAd() {
        if (inner() != null) inner.hostLoad(); else getAdListener().onAdFailedToLoad(noAd());
    }

    @Override
    protected boolean isReady() { return inner() != null && inner.hostIsReady(); }

    @Override
    protected void show(Activity activity) { if (inner() != null) inner.hostShow(activity, getContainer()); }

    @Override
    protected InterstitialData getInterstitialData() {
        return inner() != null ? inner.getInterstitialData() : super.getInterstitialData();
    }

    @Override
    public Object getNetworkAd() { return inner() != null ? inner.getNetworkAd() : null; }

    @Override
    protected void destroy() { if (inner != null) inner.hostDestroy(); }
}
