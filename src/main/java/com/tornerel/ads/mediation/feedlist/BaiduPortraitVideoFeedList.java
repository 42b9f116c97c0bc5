/*
 * Adapts portrait video native ads from the Baidu SDK to the feed-list contract, for both
 * waterfall and header-bidding line items. The constructor initializes the SDK and builds one
 * PortraitVideoAdListener. Its onNativeLoad replaces the shared nativeResponses list under lock,
 * then reports success or failure to either the header-bidding listener or the feed listener. For
 * bidding items, headerBidding must run first to fetch ads, and loadAd then only checks isReady;
 * for other items, loadAd makes the request itself. getFeedList wraps stored responses as Feed
 * objects and records them in feeds, so getView's show and click callbacks can be matched to their
 * Feed.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;
import com.tornerel.ads.mediation.helper.BaiduHelper;
import com.tornerel.ads.mediation.helper.BaiduNativeHelper;
import com.tornerel.ads.mediation.networkconfig.BaiduFeedListConfig;

import java.util.ArrayList;
import java.util.List;

public class BaiduPortraitVideoFeedList extends BaseFeedList<NativeResponse> {

    /**
     * Application context used for pixel size conversion in the request and for the response check
     * in isReady.
     */
    private Context appContext;
    private ILineItem lineItem;
    /**
     * Responses from the latest successful load; every access goes through lock except
     * getNetworkAd, which hands out the list itself.
     */
    private List<NativeResponse> nativeResponses = new ArrayList<>();
    private BaiduNativeManager nativeManager;
    private BaiduNativeManager.PortraitVideoAdListener videoAdListener;
    private final Object lock = new Object();
    /**
     * Every Feed handed out by getFeedList, appended on each call; Feed.findFeed searches it when
     * getView's callbacks report a show or click.
     */
    private List<Feed<NativeResponse>> feeds = new ArrayList<>();

    public BaiduPortraitVideoFeedList(Context context, ILineItem lineItem,
            FeedAdListener feedAdListener,
            HeaderBiddingListener headerBiddingListener) {
        super(context, lineItem, feedAdListener, headerBiddingListener);
        this.lineItem = lineItem;
        // SDK initialization with the app id from the line item's server extras happens before the
        // manager below is created from the same extras.
        BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
        this.appContext = context.getApplicationContext();
        this.nativeManager =
                new BaiduNativeManager(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras())
                        , true);
        // Video caching is not limited to Wi-Fi.
        nativeManager.setCacheVideoOnlyWifi(false);
        this.videoAdListener = new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list goes to the failure branch, so success is reported only
                // when at least one response was stored.
                if (list != null && !list.isEmpty()) {
                    LogUtil.d(TAG, "onNativeLoad, NativeResponse Size is:" + list.size());
                    // The previous batch is replaced rather than merged, so isReady and
                    // getFeedList only see the latest load.
                    synchronized (lock) {
                        nativeResponses.clear();
                        nativeResponses.addAll(list);
                    }

                    // One eCPM is derived from the whole list; it becomes the bid price for
                    // bidding items and the line item's updated eCPM otherwise.
                    float realEcpm =  BaiduNativeHelper.getEcpmFromLevel(list);
                    LogUtil.d(TAG, "eCPM: " + realEcpm);
                    // Bidding items report only a bid result here; onAdLoaded for them comes later
                    // from loadAd.
                    if (lineItem.isHeaderBidding()) {
                        LogUtil.d(TAG, "isHeaderBidding, bidding success realEcpm is : " + realEcpm);
                        getHeaderBiddingListener().onBidSuccess(HeaderBiddingResponse.Builder().setECPM(realEcpm).build());
                    } else {
                        if (BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
                            // A derived level of zero or less fails the load even though the
                            // responses are already stored, so isReady can still return true
                            // afterwards. For example, realEcpm 0 reports an invalid-level error
                            // carrying "0".
                            if (realEcpm > 0) {
                                lineItem.updateEcpm(realEcpm);
                                LogUtil.d(TAG, "updateEcpm: " + realEcpm);
                                getFeedAdListener().onAdLoaded();
                            } else {
                                getFeedAdListener().onAdFailedToLoad(BaiduHelper.getInvalidEcpmLevelError("0"));
                            }
                        } else {
                            LogUtil.d(TAG, "not useEcpmLevel or bidding");
                            getFeedAdListener().onAdLoaded();
                        }
                    }
                } else {
                    if (lineItem.isHeaderBidding()) {
                        LogUtil.d(TAG, "onBiddingError");
                        getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR().appendError("Response list is empty."));
                    } else {
                        getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onNativeLoad() But List Is Empty"));
                    }
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                LogUtil.e(TAG, "onNativeFail, code: " + code + ", message: " + message);
                // Failures split the same way as loads: bidding items report a failed bid with the
                // SDK message, and waterfall items report a load error built from code and
                // message.
                if (lineItem.isHeaderBidding()) {
                    LogUtil.d(TAG, "onBiddingError");
                    getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR().appendError(message));
                } else {
                    getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(code, message));
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                LogUtil.e(TAG, "onNoAd, code: " + code + ", message: " + message);
                // No-fill is handled exactly like onNativeFail in this adapter.
                if (lineItem.isHeaderBidding()) {
                    LogUtil.d(TAG, "onBiddingError");
                    getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR().appendError(message));
                } else {
                    getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(code, message));
                }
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

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                // This callback carries no response, so the click is reported with a null feed;
                // clicks tied to a specific Feed come from the listener installed in getView.
                getFeedAdListener().onAdClicked(null);
            }
        };
    }

    @Override
    public void headerBidding() {
        LogUtil.d(TAG, "headerBidding");
        // The result of this request arrives in videoAdListener and goes to the header-bidding
        // listener, leaving the responses stored for a later loadAd.
        requestPortraitVideoAd();
    }

    @Override
    public void notifyHeaderBiddingWin(BidWinNotice notice) {
        LogUtil.d(TAG, "notifyHeaderBiddingWin");
        // 广告胜出时调用
        synchronized (lock) {
            // Every stored response is told of the win with the beat price times 100 as a string;
            // for example, a beat price of 1.5 is sent as "150.0".
            if (nativeResponses != null && nativeResponses.size() > 0) {
                for (int i = 0; i < nativeResponses.size(); i++) {
                    NativeResponse adResponse = nativeResponses.get(i);
                    adResponse.biddingSuccess(String.valueOf(notice.getBeatPrice() * 100.0));
                }
            }
        }
    }

    @Override
    public void notifyHeaderBiddingLoss(BidLossNotice notice) {
        LogUtil.d(TAG, "notifyHeaderBiddingLoss");
        // 广告竞败时调用
        synchronized (lock) {
            // Every stored response is told of the loss with the fixed code "203".
            if (nativeResponses != null && nativeResponses.size() > 0) {
                for (int i = 0; i < nativeResponses.size(); i++) {
                    NativeResponse adResponse = nativeResponses.get(i);
                    adResponse.biddingFail("203");
                }
            }
        }
    }

    @Override
    public void loadAd(int adCount) {
        // Bidding items were already fetched during headerBidding, so no new request is made and
        // the outcome depends only on whether usable responses remain.
        if (lineItem.isHeaderBidding()) {
            LogUtil.d(TAG, "loadAd_headerBidding");
            if (isReady()) {
                LogUtil.d(TAG, "Ad is ready");
                getFeedAdListener().onAdLoaded();
            } else {
                LogUtil.d(TAG, "Ad not ready.");
                getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("Ad not Ready"));
            }
        } else {
            LogUtil.d(TAG, "loadAd_normal");
            requestPortraitVideoAd();
        }
    }

    private void requestPortraitVideoAd() {
        // A null config only means that no extras are added to the request.
        BaiduFeedListConfig baiduFeedListConfig =
                getNetworkConfigOrGlobal(BaiduFeedListConfig.class);

        if (baiduFeedListConfig != null) {
            LogUtil.d(TAG, "Has BaiduFeedListConfig");
        } else {
            LogUtil.d(TAG, "Don't has BaiduFeedListConfig");
        }
        int width;
        int height;
        AdSize adSize = getAdConfig().getExpressAdSizeOrDefault();
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        // The configured size is used only when both dimensions are positive; for example, a width
        // of 0 falls back to the full screen width and height.
        if (adSize.getWidth() > 0 && adSize.getHeight() > 0) {
            width = adSize.getWidthPx(appContext);
            height = adSize.getHeightPx(appContext);
        } else {
            width = ScreenUtil.getScreenWidth(appContext);
            height = ScreenUtil.getScreenHeight(appContext);
        }
        LogUtil.d(TAG, "RequestParameters AdSize: " + width + "*" + height);

        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Config extras are copied into the builder only when a config exists.
        if (baiduFeedListConfig != null) {
            BaiduNativeHelper.addExtraToRequestParameters(TAG, builder, baiduFeedListConfig.getExtra());
        }
        RequestParameters requestParameters = builder
                .setWidth(width)
                .setHeight(height)
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();

        // The outcome of the request is delivered to videoAdListener.
        nativeManager.loadPortraitVideoAd(requestParameters, videoAdListener);
    }

    @Override
    public boolean isReady() {
        synchronized (lock) {
            // The list is passed to the helper under the same lock the load callback uses, and
            // emptiness is checked on whatever remains after that call.
            BaiduNativeHelper.removeInvalidResponse(appContext, nativeResponses);
            return !nativeResponses.isEmpty();
        }
    }

    @Override
    public List<Feed<NativeResponse>> getFeedList(CustomFeedList<NativeResponse> feedList) {
        List<Feed<NativeResponse>> result = new ArrayList<>();
        synchronized (lock) {
            // Each stored response gets a new Feed bound to feedList; calling this twice records
            // duplicate wrappers in feeds.
            for (NativeResponse nr : nativeResponses) {
                result.add(new Feed<>(feedList, nr));
            }
            feeds.addAll(result);
            return result;
        }
    }

    @Override
    public FeedData getFeedData(NativeResponse networkAd) {
        return BaiduNativeHelper.getFeedData(networkAd);
    }

    @Override
    public FeedType getFeedType(NativeResponse networkAd) {
        // Every response is reported as video regardless of its content, matching the portrait
        // video request.
        return FeedType.VIDEO;
    }

    @Override
    public View getView(final NativeResponse nr,
            FeedType feedType, NativeAdLayout nativeAdLayout) {
        // The mute flag from the ad config is passed to the helper that fills the layout with the
        // response.
        boolean muteVideo = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + muteVideo);
        BaiduNativeHelper.fillPortraitVideoNativeResponse(TAG, nativeAdLayout, nr, muteVideo, new BaiduNativeHelper.FillNativeResponseListener() {
            @Override
            public void onAdShown(NativeResponse nativeResponse) {
                LogUtil.d(TAG, "onAdShown");
                // findFeed searches feeds, which only getFeedList fills, so this response's Feed
                // is found only if getFeedList ran for it.
                getFeedAdListener().onAdShown(Feed.findFeed(nativeResponse, feeds));
            }

            @Override
            public void onAdClicked(NativeResponse nativeResponse) {
                LogUtil.d(TAG, "onAdClicked");
                getFeedAdListener().onAdClicked(Feed.findFeed(nativeResponse, feeds));
            }
        });

        // The root of the layout the helper filled is returned; no new view is created here.
        return nativeAdLayout.getRootLayout();
    }

    @Override
    public Object getNetworkAd() {
        // Returns the whole response list object rather than one ad.
        return nativeResponses;
    }

    @Override
    public void destroy() {

    }
}
