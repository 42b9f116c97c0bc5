// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom.base;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;
import com.tornerel.ads.core.custom.CustomRewardedVideo;

/** An inner rewarded video a CustomMultiRewardedVideo creates and forwards to. */
public abstract class BaseRewardedVideo extends CustomRewardedVideo {
    public BaseRewardedVideo(Context context, ILineItem lineItem, RewardedVideoAdListener listener) {
        this(context, lineItem, listener, null);
    }

    public BaseRewardedVideo(Context context, ILineItem lineItem, RewardedVideoAdListener listener,
                             HeaderBiddingListener headerBiddingListener) {
        super(context, lineItem);
        setGivenListeners(listener, headerBiddingListener);
    }

    @Override
    public abstract void loadAd();
    public abstract void show(Context context);

    @Override
    protected void show(Activity activity) { show((Context) activity); }

    @Override
    public boolean isReady() { return super.isReady(); }

    @Override
    public RewardedVideoData getRewardedVideoData() { return super.getRewardedVideoData(); }

    @Override
    public void destroy() {
    }
}
