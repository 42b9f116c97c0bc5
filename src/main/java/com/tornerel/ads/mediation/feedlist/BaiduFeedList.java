/*
 * Chooses which concrete Baidu feed-list implementation backs a line item, based on a feed-list
 * mode read from its server extras. It also reports the SDK version through BaiduHelper and a
 * fixed mediation version string.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.core.custom.multi.CustomMultiFeedList;
import com.tornerel.ads.mediation.helper.BaiduHelper;

public class BaiduFeedList extends CustomMultiFeedList {

    public BaiduFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected BaseFeedList createFeedList(Context context, ILineItem lineItem) {
        // Modes 6 and 7 share one implementation. Mode 2 and any unlisted mode return null. Only
        // modes 0 and 5 receive the header-bidding listener.
        int feedListMode = BaiduHelper.getFeedListMode(lineItem.getServerExtras());
        switch (feedListMode) {
            case 0:
                return new BaiduCustomFeedList(context, lineItem, getFeedAdListener(), getHeaderBiddingListener());
            case 1:
                return new BaiduExpressFeedList(context, lineItem, getFeedAdListener());
            case 3:
                return new BaiduSmartOptFeedList(context, lineItem, getFeedAdListener());
            case 4:
                return new BaiduPatchVideoFeedList(context, lineItem, getFeedAdListener());
            case 5:
                return new BaiduPortraitVideoFeedList(context, lineItem, getFeedAdListener(), getHeaderBiddingListener());
            case 6:
            case 7:
                return new BaiduVideoInterstitialFeedList(context, lineItem, getFeedAdListener());
            default:
                return null;
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return BaiduHelper.getSdkVersion();
    }

    @Override
    public String getMediationVersion() {
        return "9.241.0";
    }
}
