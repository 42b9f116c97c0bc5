/*
 * Adapts the Baidu native SDK's feed ads to the mediation feed-list contract. The constructor
 * initialises the SDK and builds one manager and one listener for the placement in the server
 * extras. requestFeedAd sends the request: headerBidding calls it in bidding mode, and loadAd
 * calls it otherwise. The listener stores the returned responses and reports either to the
 * header-bidding listener or to the feed listener. Responses are shared under lock with the bid
 * notices, isReady and getFeedList. getFeedList wraps each response in a Feed and records it, so
 * that show and click callbacks from getView can map a response back to its Feed.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

/**
 * 百青藤 信息流
 */
public class BaiduCustomFeedList extends BaseFeedList<NativeResponse> {

    /**
     * Kept so the callbacks and loadAd can check isHeaderBidding and read the server extras.
     */
    private ILineItem lineItem;
    /**
     * The latest batch from the SDK, replaced as a whole on each non-empty load. The load
     * callback, the bid notices, isReady and getFeedList read and write it under lock.
     */
    private List<NativeResponse> responses = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * Every Feed handed out by getFeedList, searched by Feed.findFeed when a show or click fires.
     */
    private List<Feed<NativeResponse>> feeds = new ArrayList<>();
    /**
     * Application context used to convert the request size to pixels and to prune invalid
     * responses.
     */
    private Context appContext;

    private BaiduNativeManager nativeManager;
    private BaiduNativeManager.FeedAdListener feedAdListener;

    public BaiduCustomFeedList(Context context, final ILineItem lineItem, FeedAdListener listener,
            HeaderBiddingListener headerBiddingListener) {
        super(context, lineItem, listener, headerBiddingListener);
        this.lineItem = lineItem;
        // The SDK is initialised with the app id from the server extras before the native manager
        // is created.
        BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
        appContext = context.getApplicationContext();
        nativeManager = new BaiduNativeManager(context,
                BaiduHelper.getAdPlaceId(lineItem.getServerExtras()), true);
        // Lets the SDK cache video on any network, not only Wi-Fi.
        nativeManager.setCacheVideoOnlyWifi(false);
        // One listener is reused for every request; each outcome goes to exactly one of the two
        // listeners, chosen by isHeaderBidding.
        feedAdListener = new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as a failure rather than a load.
                if (list == null || list.isEmpty()) {
                    if (lineItem.isHeaderBidding()) {
                        LogUtil.d(TAG, "onBiddingError");
                        getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR().appendError("Response list is empty."));
                    } else {
                        getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onNativeLoad() But List Is Empty"));
                    }
                } else {
                    LogUtil.d(TAG, "onNativeLoad, NativeResponse Size is:" + list.size());
                    // The list is swapped under lock so that isReady, getFeedList and the bid
                    // notices never see a half-filled list.
                    synchronized (lock) {
                        responses.clear();
                        responses.addAll(list);
                    }

                    // The eCPM is derived from the whole returned list; in bidding mode it becomes
                    // the bid value.
                    float realEcpm = BaiduNativeHelper.getEcpmFromLevel(list);
                    LogUtil.d(TAG, "eCPM: " + realEcpm);
                    if (lineItem.isHeaderBidding()) {
                        LogUtil.d(TAG, "isHeaderBidding, bidding success realEcpm is : " + realEcpm);
                        getHeaderBiddingListener().onBidSuccess(HeaderBiddingResponse.Builder()
                                .setECPM(realEcpm)
                                .build());
                    } else if (BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
                        // Only reached outside bidding with eCPM levels enabled: a positive value
                        // such as 12.5 is passed to updateEcpm before onAdLoaded, while 0 or below
                        // fails with an invalid-level error.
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
            }

            @Override
            public void onNativeFail(int code, String message) {
                LogUtil.e(TAG, "onNativeFail, code: " + code + ", message: " + message);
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
                if (lineItem.isHeaderBidding()) {
                    LogUtil.d(TAG, "onBiddingError");
                    getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR().appendError(message));
                } else {
                    getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(code, message));
                }
            }

            // Video download and landing-page close events are only logged and change no state.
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
    public void headerBidding(int num) {
        LogUtil.d(TAG, "headerBidding");
        requestFeedAd();
    }

    @Override
    public void notifyHeaderBiddingWin(BidWinNotice bidWinNotice) {
        LogUtil.d(TAG, "notifyHeaderBiddingWin");
        synchronized (lock) {
            // Acts only for a BID win with cached responses. Each response receives the beat price
            // times 100 as a string, so 1.5 becomes "150.0".
            if (responses != null && responses.size() > 0 && bidWinNotice.getWinType() == BidWinNotice.WinType.BID) {
                for (int i = 0; i < responses.size(); i++) {
                    responses.get(i).biddingSuccess(String.valueOf((bidWinNotice.getBeatPrice() * 100.0)));
                }
            }
        }
    }

    @Override
    public void notifyHeaderBiddingLoss(BidLossNotice bidLossNotice) {
        LogUtil.d(TAG, "notifyHeaderBiddingLoss");
        synchronized (lock) {
            // Mirrors the win notice: only a BID loss with cached responses notifies each
            // response, using a fixed code.
            if (responses != null && responses.size() > 0 && bidLossNotice.getLossType() == BidLossNotice.LossType.BID) {
                for (int i = 0; i < responses.size(); i++) {
                    responses.get(i).biddingFail("203");
                }
            }
        }
    }

    @Override
    public void loadAd(int num) {
        // In bidding mode the ad was already fetched during headerBidding, so loadAd only reports
        // on the cached responses. num is ignored on both paths.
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
            requestFeedAd();
        }
    }

    private void requestFeedAd() {
        // Uses the per-network config or falls back to the global one; extras are added only when
        // a config exists.
        BaiduFeedListConfig config = getNetworkConfigOrGlobal(BaiduFeedListConfig.class);
        LogUtil.d(TAG, config != null ? "Has BaiduFeedListConfig" : "Don't has BaiduFeedListConfig");
        RequestParameters.Builder builder = new RequestParameters.Builder();
        if (null != config) {
            BaiduNativeHelper.addExtraToRequestParameters(TAG, builder, config.getExtra());
        }
        // The requested size is a fixed 640 by 360 dp, converted to pixels for the device.
        RequestParameters requestParameters = builder
                .setWidth(ScreenUtil.dp2px(appContext, 640))
                .setHeight(ScreenUtil.dp2px(appContext, 360))
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();
        nativeManager.loadFeedAd(requestParameters, feedAdListener);
    }

    @Override
    public Object getNetworkAd() {
        return responses;
    }

    @Override
    public boolean isReady() {
        synchronized (lock) {
            // The list is passed to removeInvalidResponse before the empty check, so readiness
            // depends on what that helper leaves, and it can turn false after an earlier true.
            BaiduNativeHelper.removeInvalidResponse(appContext, responses);
            return !responses.isEmpty();
        }
    }

    @Override
    public List<Feed<NativeResponse>> getFeedList(CustomFeedList<NativeResponse> customFeedList) {
        // Builds a new Feed for each response on every call, and all of them are appended to
        // feeds. Calling twice therefore records two Feeds per response.
        List<Feed<NativeResponse>> list = new ArrayList<>();
        synchronized (lock) {
            for (NativeResponse response : responses) {
                list.add(new Feed<>(customFeedList, response));
            }
            feeds.addAll(list);
            return list;
        }
    }

    @Override
    public FeedData getFeedData(NativeResponse ad) {
        return BaiduNativeHelper.getFeedData(ad);
    }

    @Override
    public FeedType getFeedType(NativeResponse ad) {
        return BaiduNativeHelper.getFeedType(ad);
    }

    @Override
    public View getView(NativeResponse response, FeedType feedType, NativeAdLayout nativeAdLayout) {
        // The helper fills the layout. Show and click callbacks resolve their Feed by searching
        // feeds, so these responses must already have passed through getFeedList.
        BaiduNativeHelper.fillCustomNativeResponse(TAG, nativeAdLayout, response, new BaiduNativeHelper.FillNativeResponseListener() {
            @Override
            public void onAdShown(NativeResponse response) {
                getFeedAdListener().onAdShown(Feed.findFeed(response, feeds));
            }

            @Override
            public void onAdClicked(NativeResponse response) {
                getFeedAdListener().onAdClicked(Feed.findFeed(response, feeds));
            }
        });
        // The returned view is the layout's root, not a view produced by the SDK.
        return nativeAdLayout.getRootLayout();
    }

    @Override
    public void destroy() {

    }
}
