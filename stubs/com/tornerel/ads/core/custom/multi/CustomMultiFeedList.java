// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom.multi;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the inner feed list (createFeedList, made at the first host call) and forwards every call
 * to it; its Feeds belong to this list. With no inner list, loads and bids fail with INVALID_REQUEST.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class CustomMultiFeedList extends CustomFeedList<Object> {
    private BaseFeedList inner;
    private boolean created;

    public CustomMultiFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    protected abstract BaseFeedList createFeedList(Context context, ILineItem lineItem);

    private BaseFeedList inner() {
        if (!created) {
            created = true;
            inner = adopt(createFeedList(getAdContext(), getLineItem()));
        }
        return inner;
    }

    private AdError noAd() {
        return AdError.INVALID_REQUEST().appendError("No feed list for this line item's mode");
    }

    @Override
    public void headerBidding(int num) {
        if (inner() != null) {
            inner.setFeedCount(num);
            inner.hostHeaderBidding();
        } else {
            getHeaderBiddingListener().onBidFailed(noAd());
        }
    }

    @Override
    protected void notifyHeaderBiddingWin(BidWinNotice notice) { if (inner() != null) inner.hostNotifyWin(notice); }

    @Override
    protected void notifyHeaderBiddingLoss(BidLossNotice notice) { if (inner() != null) inner.hostNotifyLoss(notice); }

    @Override
    public void loadAd(int num) {
        if (inner() != null) {
            inner.setFeedCount(num);
            inner.hostLoad();
        } else {
            getFeedAdListener().onAdFailedToLoad(noAd());
        }
    }

    @Override
    protected boolean isReady() { return inner() != null && inner.hostIsReady(); }

    @Override
    public List<Feed<Object>> getFeedList() {
        return inner() != null ? inner.getFeedList(this) : new ArrayList<Feed<Object>>();
    }

    @Override
    public FeedData getFeedData(Object networkAd) { return inner.getFeedData(networkAd); }

    @Override
    public FeedType getFeedType(Object networkAd) { return inner.getFeedType(networkAd); }

    @Override
    public View getView(Object networkAd, FeedType feedType, NativeAdLayout nativeAdLayout) {
        return inner.getView(networkAd, feedType, nativeAdLayout);
    }

    @Override
    public Object getNetworkAd() { return inner() != null ? inner.getNetworkAd() : null; }

    @Override
    protected void destroy() { if (inner != null) inner.hostDestroy(); }
}
