/*
 * The constructor initializes the Baidu SDK with the line item's app id and builds a native
 * manager for its placement. It also builds one listener that every load reuses. loadAd sends a
 * request sized from the ad config. The listener then refills the shared response list under lock
 * and reports success or failure to the FeedAdListener. isReady prunes that list, and getFeedList
 * wraps each response in a Feed and records it. getView renders a response and forwards its clicks
 * and impressions, matched back through the recorded Feeds. lock guards the response list and the
 * Feed record between the SDK's callback and callers on other threads.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.BaiduHelper;
import com.tornerel.ads.mediation.helper.BaiduNativeHelper;
import com.tornerel.ads.mediation.networkconfig.BaiduFeedListConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for Baidu express feed ads (drawn by the SDK), feed list mode 1. There is no header
 * bidding: each loadAd() call fetches and replaces the cached responses.
 */
public class BaiduExpressFeedList extends BaseFeedList<ExpressResponse> {

    /**
     * The list is replaced wholesale on every non-empty load and is only touched under lock,
     * except in getNetworkAd.
     */
    private List<ExpressResponse> expressResponses = new ArrayList<>();
    private Context appContext;
    private BaiduNativeManager nativeManager;
    private BaiduNativeManager.ExpressAdListener expressAdListener;
    private final Object lock = new Object();
    /**
     * Every Feed handed out by getFeedList, never cleared. It maps SDK callbacks back to the Feed.
     */
    private List<Feed<ExpressResponse>> feeds = new ArrayList<>();

    public BaiduExpressFeedList(Context context, final ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);
        // Initialization with the app id comes before the BaiduNativeManager is created from the
        // same server extras.
        BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
        this.appContext = context.getApplicationContext();
        this.nativeManager = new BaiduNativeManager(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()), true);
        nativeManager.setCacheVideoOnlyWifi(false);
        this.expressAdListener = new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // A null list and an empty list both go to the failure branch at the end.
                if (list != null && !list.isEmpty()) {
                    LogUtil.d(TAG, "onNativeLoad, ExpressResponse Size is:" + list.size());
                    // The highest level among the responses gives the price.
                    float realEcpm = 0f;
                    // The list is swapped and the price computed under one lock, so isReady and
                    // getFeedList never see a half-filled list.
                    synchronized (lock) {
                        expressResponses.clear();
                        expressResponses.addAll(list);
                        for (ExpressResponse response : list) {
                            // Example: if getEcpmFromLevel gives 3.0 and 5.0 for two responses,
                            // realEcpm is 5.0. Starting from 0 means that levels mapped to 0 or
                            // below never raise it.
                            realEcpm = Math.max(realEcpm, BaiduHelper.getEcpmFromLevel(response.getECPMLevel()));
                        }
                    }
                    LogUtil.d(TAG, "eCPM: " + realEcpm);
                    // Without ecpm levels, the line item keeps its configured price and any
                    // non-empty list counts as loaded. With them, a price above 0 replaces the
                    // line item's eCPM before onAdLoaded, and 0 fails the load. The responses stay
                    // cached in both cases.
                    if (!BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
                        LogUtil.d(TAG, "not useEcpmLevel");
                        getFeedAdListener().onAdLoaded();
                    } else if (realEcpm > 0) {
                        lineItem.updateEcpm(realEcpm);
                        LogUtil.d(TAG, "updateEcpm: " + realEcpm);
                        getFeedAdListener().onAdLoaded();
                    } else {
                        getFeedAdListener().onAdFailedToLoad(BaiduHelper.getInvalidEcpmLevelError("0"));
                    }
                } else {
                    LogUtil.e(TAG, "onNativeLoad() But List<ExpressResponse> Is Null Or Empty");
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onNativeLoad() But List<ExpressResponse> Is Null Or Empty"));
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                LogUtil.e(TAG, "onNativeFail, code: " + code + ", message: " + message);
                // Request errors are mapped through BaiduHelper.getAdError, while no-fill below
                // uses AdError.NO_FILL with the SDK code and message appended.
                getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(code, message));
            }

            @Override
            public void onNoAd(int code, String message) {
                LogUtil.e(TAG, "onNoAd, code: " + code + ", message: " + message);
                getFeedAdListener().onAdFailedToLoad(AdError.NO_FILL().appendError(code, message));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.d(TAG, "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.e(TAG, "onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                LogUtil.d(TAG, "onLpClosed");
            }
        };
    }

    @Override
    public void loadAd(int adCount) {
        // A null config only means that no extra request parameters are added.
        BaiduFeedListConfig baiduFeedListConfig = getNetworkConfigOrGlobal(BaiduFeedListConfig.class);
        LogUtil.d(TAG, baiduFeedListConfig != null ? "Has BaiduFeedListConfig" : "Don't has BaiduFeedListConfig");
        RequestParameters.Builder builder = new RequestParameters.Builder();
        if (baiduFeedListConfig != null) {
            BaiduNativeHelper.addExtraToRequestParameters(TAG, builder, baiduFeedListConfig.getExtra());
        }
        // Only positive configured dimensions are sent; the SDK sizes the rest itself.
        AdSize adSize = getAdConfig().getExpressAdSizeOrDefault();
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        if (adSize.getWidth() > 0) {
            builder.setWidth(adSize.getWidthPx(appContext));
        }
        if (adSize.getHeight() > 0) {
            builder.setHeight(adSize.getHeightPx(appContext));
        }
        RequestParameters requestParameters = builder
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();
        // The result arrives through expressAdListener, not as a return value.
        nativeManager.loadExpressAd(requestParameters, expressAdListener);
    }

    @Override
    public boolean isReady() {
        synchronized (lock) {
            // isReady() removes expired responses from the cache as a side effect.
            Iterator<ExpressResponse> iterator = expressResponses.iterator();
            while (iterator.hasNext()) {
                // Example: of three cached responses where one is no longer available, two stay
                // and isReady returns true.
                if (!iterator.next().isAdAvailable(appContext)) {
                    iterator.remove();
                }
            }
            return !expressResponses.isEmpty();
        }
    }

    @Override
    public List<Feed<ExpressResponse>> getFeedList(CustomFeedList<ExpressResponse> feedList) {
        List<Feed<ExpressResponse>> result = new ArrayList<>();
        synchronized (lock) {
            for (ExpressResponse response : expressResponses) {
                // Each call makes new Feed objects for the same responses, so calling twice
                // records two Feeds per response in feeds.
                result.add(new Feed<>(feedList, response));
            }
            feeds.addAll(result);
            return result;
        }
    }

    @Override
    public FeedData getFeedData(ExpressResponse networkAd) {
        // The SDK draws express ads itself and gives no creative data.
        return new FeedData();
    }

    @Override
    public FeedType getFeedType(ExpressResponse networkAd) {
        // Every response is reported as EXPRESS, which matches the empty FeedData above.
        return FeedType.EXPRESS;
    }

    @Override
    public View getView(final ExpressResponse response, FeedType feedType, NativeAdLayout nativeAdLayout) {
        // The app's layout is not used: the SDK's own view is returned.
        response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                // feeds holds only Feeds made by getFeedList, so the click or impression can be
                // matched only for a response handed out there.
                getFeedAdListener().onAdClicked(Feed.findFeed(response, feeds));
            }

            @Override
            public void onAdExposed() {
                LogUtil.d(TAG, "onAdExposed");
                getFeedAdListener().onAdShown(Feed.findFeed(response, feeds));
            }

            @Override
            public void onAdRenderFail(View adView, String reason, int code) {
                // A render failure is only logged, and the FeedAdListener is not told.
                LogUtil.e(TAG, "onAdRenderFail, code: " + code + ", reason: " + reason);
            }

            @Override
            public void onAdRenderSuccess(View adView, float width, float height) {
                LogUtil.d(TAG, "onAdRenderSuccess: " + width + "*" + height);
            }

            @Override
            public void onAdUnionClick() {
                LogUtil.d(TAG, "onAdUnionClick");
            }
        });
        // The listener is set before render, so outcomes from rendering are delivered to it.
        response.render();
        return response.getExpressAdView();
    }

    @Override
    public Object getNetworkAd() {
        // Returns the live cached list, not a copy.
        return expressResponses;
    }

    @Override
    public void destroy() {

    }
}
