// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

/** An inner feed list a CustomMultiFeedList creates; its Feeds belong to the given CustomFeedList. */
public abstract class BaseFeedList<T> extends CustomFeedList<T> {
    public BaseFeedList(Context context, ILineItem lineItem, FeedAdListener listener) {
        this(context, lineItem, listener, null);
    }

    public BaseFeedList(Context context, ILineItem lineItem, FeedAdListener listener,
                        HeaderBiddingListener headerBiddingListener) {
        super(context, lineItem);
        setGivenListeners(listener, headerBiddingListener);
    }

    public abstract List<Feed<T>> getFeedList(CustomFeedList<T> customFeedList);

    @Override
    public List<Feed<T>> getFeedList() { return getFeedList(this); }

    @Override
    public boolean isReady() { return super.isReady(); }

    @Override
    public void destroy() {
    }
}
