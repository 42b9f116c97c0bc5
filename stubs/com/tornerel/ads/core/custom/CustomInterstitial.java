// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.ContentData;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;

/** Base of interstitial adapters: full-screen, shown over an activity. */
public abstract class CustomInterstitial extends CustomAd {
    public CustomInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    protected abstract void loadAd();
    protected abstract void show(Activity activity);

    protected InterstitialData getInterstitialData() { return new InterstitialData(); }

    public InterstitialAdListener getAdListener() { return listenerOf(InterstitialAdListener.class); }

    public InterstitialAdListener getInterstitialAdListener() { return getAdListener(); }

    @Override
    public void hostLoad() { loadAd(); }

    @Override
    public void hostShow(Activity activity, ViewGroup container) { show(activity); }

    @Override
    public ContentData hostGetData() { return getInterstitialData(); }
}
