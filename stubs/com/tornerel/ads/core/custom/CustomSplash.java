// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.listener.SplashAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.ContentData;
import com.tornerel.ads.core.api.tracker.contentinfo.SplashData;

/** Base of splash adapters: the ad shows in the host's container (getContainer()). */
public abstract class CustomSplash extends CustomAd {
    public CustomSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    protected abstract void loadAd();

    /** Shows the ad and gives its view; the container itself when the ad drew into it. */
    protected abstract View getAdView();

    protected SplashData getSplashData() { return new SplashData(); }

    public SplashAdListener getSplashAdListener() { return listenerOf(SplashAdListener.class); }

    @Override
    public void hostLoad() { loadAd(); }

    @Override
    public void hostShow(Activity activity, ViewGroup container) {
        setContainer(container);
        View view = getAdView();
        if (view != null && view != container && view.getParent() == null) {
            container.addView(view);
        }
    }

    @Override
    public ContentData hostGetData() { return getSplashData(); }
}
