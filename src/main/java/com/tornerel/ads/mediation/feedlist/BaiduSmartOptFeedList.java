/*
 * Loads Baidu feed ads and renders each one inside the SDK's own FeedNativeView, reporting only
 * through the feed listener, with no header-bidding path. loadAd sends a request whose result
 * lands in one SDK FeedAdListener built in the constructor. That listener replaces nativeResponses
 * under lock, then reports loaded or failed, optionally gated on a derived eCPM level. getFeedList
 * wraps stored responses as Feed objects and keeps them in feeds, which getView's interaction
 * callbacks search to report exposures and clicks for the right Feed.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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
import java.util.List;

public class BaiduSmartOptFeedList extends BaseFeedList<NativeResponse> {

    /**
     * Latest successful batch, replaced whole on each load; every access goes through lock except
     * getNetworkAd.
     */
    private List<NativeResponse> nativeResponses = new ArrayList<>();
    private Context appContext;
    private BaiduNativeManager nativeManager;
    /**
     * SDK listener object, distinct from the feed listener returned by getFeedAdListener() that
     * reports results to the caller.
     */
    private BaiduNativeManager.FeedAdListener feedAdListener;
    private final Object lock = new Object();
    /**
     * Feeds handed out by getFeedList, appended on each call; getView's callbacks search it to
     * find a response's Feed.
     */
    private List<Feed<NativeResponse>> feeds = new ArrayList<>();

    public BaiduSmartOptFeedList(Context context, ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);
        BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
        this.appContext = context.getApplicationContext();
        this.nativeManager = new BaiduNativeManager(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()), true);
        // Video caching is not limited to Wi-Fi.
        nativeManager.setCacheVideoOnlyWifi(false);
        this.feedAdListener = new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null && !list.isEmpty()) {
                    LogUtil.d(TAG, "onNativeLoad, NativeResponse Size is:" + list.size());
                    // Replacing rather than appending keeps only the newest batch visible to
                    // isReady and getFeedList.
                    synchronized (lock) {
                        nativeResponses.clear();
                        nativeResponses.addAll(list);
                    }

                    float realEcpm = BaiduNativeHelper.getEcpmFromLevel(list);
                    LogUtil.d(TAG, "eCPM: " + realEcpm);
                    // Without eCPM-level pricing, any non-empty batch counts as loaded. With it, a
                    // derived level of zero or less fails the load; for example, 0 yields the
                    // invalid-level error with "0", though the batch stays stored.
                    if (!BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
                        LogUtil.d(TAG, "not useEcpmLevel");
                        getFeedAdListener().onAdLoaded();
                    } else {
                        if (realEcpm > 0) {
                            lineItem.updateEcpm(realEcpm);
                            LogUtil.d(TAG, "updateEcpm: " + realEcpm);
                            getFeedAdListener().onAdLoaded();
                        } else {
                            getFeedAdListener().onAdFailedToLoad(BaiduHelper.getInvalidEcpmLevelError("0"));
                        }
                    }
                } else {
                    LogUtil.e(TAG, "onNativeLoad() But List<NativeResponse> Is Null Or Empty");
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onNativeLoad() But List<NativeResponse> Is Null Or Empty"));
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                LogUtil.e(TAG, "onNativeFail, code: " + code + ", message: " + message);
                getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(code, message));
            }

            @Override
            public void onNoAd(int code, String message) {
                LogUtil.e(TAG, "onNoAd, code: " + code + ", message: " + message);
                // No-fill becomes a NO_FILL error carrying the SDK code and message, while
                // onNativeFail goes through the helper's error mapping.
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
        // A null config only means that no extras are added to the request.
        BaiduFeedListConfig baiduFeedListConfig =
                getNetworkConfigOrGlobal(BaiduFeedListConfig.class);

        if (baiduFeedListConfig != null) {
            LogUtil.d(TAG, "Has BaiduFeedListConfig");
        } else {
            LogUtil.d(TAG, "Don't has BaiduFeedListConfig");
        }
        RequestParameters.Builder builder = new RequestParameters.Builder();
        if (baiduFeedListConfig != null) {
            BaiduNativeHelper.addExtraToRequestParameters(TAG, builder, baiduFeedListConfig.getExtra());
        }
        // Unlike the render step in getView, the request sets no width or height.
        RequestParameters requestParameters = builder
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();
        nativeManager.loadFeedAd(requestParameters, feedAdListener);
    }

    @Override
    public boolean isReady() {
        synchronized (lock) {
            // Emptiness is checked on the list left after the helper call, under the lock the load
            // callback uses.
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
        // The type comes from the helper for each response rather than being fixed.
        return BaiduNativeHelper.getFeedType(networkAd);
    }

    @Override
    public View getView(final NativeResponse nativeResponse, FeedType feedType, NativeAdLayout nativeAdLayout) {
        Context context = nativeAdLayout.getRootLayout().getContext();
        // The SDK view is built on the layout root's context and filled with the response; the
        // cast requires the response to be an XAdNativeResponse.
        FeedNativeView nativeView = new FeedNativeView(context);
        nativeView.setAdData((XAdNativeResponse) nativeResponse);
        // Only the call-to-action view, when the layout has one, is registered as a click view;
        // the layout's interactive views go in the separate list.
        List<View> clickViews = new ArrayList<View>();
        if (nativeAdLayout.hasCallToAction()) {
            clickViews.add(nativeAdLayout.getCallToAction());
        }
        // Clicks and exposure are forwarded with the Feed found in feeds, while the union click,
        // status change and exposure failure callbacks only log.
        nativeResponse.registerViewForInteraction(nativeView, nativeAdLayout.getInteractiveViewList(), clickViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                getFeedAdListener().onAdClicked(Feed.findFeed(nativeResponse, feeds));
            }

            @Override
            public void onAdUnionClick() {
                LogUtil.d(TAG, "onAdUnionClick");
            }

            @Override
            public void onADExposed() {
                LogUtil.d(TAG, "onADExposed");
                getFeedAdListener().onAdShown(Feed.findFeed(nativeResponse, feeds));
            }

            @Override
            public void onADStatusChanged() {
                LogUtil.d(TAG, "onADStatusChanged: " + BaiduNativeHelper.getCallToAction(nativeResponse));
            }

            @Override
            public void onADExposureFailed(int code) {
                LogUtil.e(TAG, "onADExposureFailed: " + code);
            }
        });
        AdSize adSize = getAdConfig().getExpressAdSizeOrDefault();
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        // The view is sized from the configured express size converted to pixels, with no
        // screen-size fallback.
        nativeView.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidthPx(appContext), adSize.getHeightPx(appContext)));
        // The SDK view is returned rather than the layout root, so the passed layout only supplies
        // the context and the views to register.
        return nativeView;
    }

    @Override
    public Object getNetworkAd() {
        return nativeResponses;
    }

    @Override
    public void destroy() {

    }
}
