// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.feedlist;

import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

/** One network ad of a loaded feed list, as the host hands it to the app. */
public class Feed<T> {
    private final CustomFeedList<T> feedList;
    private final T networkAd;

    public Feed(CustomFeedList<T> feedList, T networkAd) {
        this.feedList = feedList;
        this.networkAd = networkAd;
    }

    public T getNetworkAd() { return networkAd; }

    public ILineItem getLineItem() { return feedList.getLineItem(); }

    public FeedData getFeedData() { return feedList.getFeedData(networkAd); }

    public FeedType getFeedType() { return feedList.getFeedType(networkAd); }

    /** The ad's view, drawn into (or instead of) the app's layout. */
    public View getView(NativeAdLayout layout) {
        return feedList.getView(networkAd, getFeedType(), layout);
    }

    /** The feed holding that network ad, or null. */
    public static <T> Feed<T> findFeed(T networkAd, List<Feed<T>> feeds) {
        for (Feed<T> feed : feeds) {
            if (feed.networkAd == networkAd) {
                return feed;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Feed{" + networkAd + "}";
    }
}
