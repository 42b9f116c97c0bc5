// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import java.util.List;

/** Base of feed list adapters: loads up to a count of native ads, handed out as Feeds. */
public abstract class CustomFeedList<T> extends CustomAd {
    private int feedCount = 1;

    public CustomFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    /** How many ads the host asks for (default 1). */
    public void setFeedCount(int feedCount) { this.feedCount = feedCount; }

    public void headerBidding(int num) { headerBidding(); }

    public abstract void loadAd(int num);
    public abstract List<Feed<T>> getFeedList();
    public abstract FeedData getFeedData(T networkAd);
    public abstract FeedType getFeedType(T networkAd);
    public abstract View getView(T networkAd, FeedType feedType, NativeAdLayout nativeAdLayout);

    public FeedAdListener getFeedAdListener() { return listenerOf(FeedAdListener.class); }

    @Override
    public void hostHeaderBidding() { headerBidding(feedCount); }

    @Override
    public void hostLoad() { loadAd(feedCount); }

    /** Adds each loaded feed's view, drawn into a NativeAdLayout.create layout, to the container. */
    @Override
    public void hostShow(Activity activity, ViewGroup container) {
        for (Feed<T> feed : getFeedList()) {
            View view = feed.getView(NativeAdLayout.create(activity));
            if (view != null && view.getParent() == null) {
                container.addView(view);
            }
        }
    }
}
