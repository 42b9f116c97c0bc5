// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom.base;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;
import com.tornerel.ads.core.custom.CustomInterstitial;

/** An inner interstitial a CustomMultiInterstitial creates and forwards to; it calls the given listeners. */
public abstract class BaseInterstitial extends CustomInterstitial {
    public BaseInterstitial(Context context, ILineItem lineItem, AdListener adListener) {
        this(context, lineItem, adListener, null);
    }

    public BaseInterstitial(Context context, ILineItem lineItem, AdListener adListener,
                            HeaderBiddingListener headerBiddingListener) {
        super(context, lineItem);
        setGivenListeners(adListener, headerBiddingListener);
    }

    @Override
    public abstract void loadAd();
    public abstract void show(Context context);

    @Override
    protected void show(Activity activity) { show((Context) activity); }

    @Override
    public boolean isReady() { return super.isReady(); }

    @Override
    public InterstitialData getInterstitialData() { return super.getInterstitialData(); }

    @Override
    public void destroy() {
    }
}
