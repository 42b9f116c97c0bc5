/*
 * Loads Baidu patch video ads into a cached list and hands them to the mediation layer as Feeds.
 * loadAd works out the request size and parameters and passes them to requestVideoAd, which a
 * subclass can override to call another SDK load method. The listener built in the constructor
 * fills the cache and reports whether the load succeeded or failed. isReady prunes expired
 * responses, and getFeedList wraps each cached response in a Feed and records it. getView renders
 * one response and maps its show and click events back to the recorded Feed, while the lock guards
 * the cache between the SDK callback and the caller's reads.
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
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.BaiduHelper;
import com.tornerel.ads.mediation.helper.BaiduNativeHelper;
import com.tornerel.ads.mediation.networkconfig.BaiduFeedListConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Baidu patch (pre-roll) video feed ads, feed list mode 4. There is no header bidding:
 * each loadAd() call fetches and replaces the cached responses.
 */
public class BaiduPatchVideoFeedList extends BaseFeedList<NativeResponse> {

    /**
     * Holds the responses of the latest successful load; they are replaced and pruned only under
     * lock.
     */
    private List<NativeResponse> nativeResponses = new ArrayList<>();
    protected Context appContext;
    private BaiduNativeManager nativeManager;
    private BaiduNativeManager.FeedAdListener feedAdListener;
    private final Object lock = new Object();
    /**
     * Every Feed handed out by getFeedList, never cleared. It maps SDK callbacks back to the Feed.
     */
    private List<Feed<NativeResponse>> feeds = new ArrayList<>();

    public BaiduPatchVideoFeedList(Context context, final ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);
        // The SDK is started before the manager is created. BaiduHelper.init does nothing while an
        // init is running or after one has succeeded, so the app id of the first line item to get
        // here is the one used.
        BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
        this.appContext = context.getApplicationContext();
        // The manager is bound to this line item's ad place id for its whole life, so every load
        // of this instance uses the same placement.
        this.nativeManager = new BaiduNativeManager(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()), true);
        // Video material is cached on any network, not only on Wi-Fi.
        nativeManager.setCacheVideoOnlyWifi(false);
        this.feedAdListener = new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty result is reported as a failure and leaves the previous cache
                // untouched, so isReady may still be true from an earlier load.
                if (list != null && !list.isEmpty()) {
                    LogUtil.d(TAG, "onNativeLoad, NativeResponse Size is:" + list.size());
                    // Clearing and adding happen in one locked block, so isReady and getFeedList
                    // never see a half-replaced list.
                    synchronized (lock) {
                        nativeResponses.clear();
                        nativeResponses.addAll(list);
                    }

                    // The price is the highest eCPM level among all returned responses; for
                    // example, levels "120" and "350" give 3.5.
                    float realEcpm = BaiduNativeHelper.getEcpmFromLevel(list);
                    LogUtil.d(TAG, "eCPM: " + realEcpm);
                    // Without use_ecpm_level the load succeeds and the line item keeps its
                    // configured eCPM. With it, a level of 0 or no level fails the load, even
                    // though the responses are already cached.
                    if (!BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
                        LogUtil.d(TAG, "not useEcpmLevel");
                        getFeedAdListener().onAdLoaded();
                    } else if (realEcpm > 0) {
                        // The line item's price is updated before onAdLoaded, so the listener
                        // already sees the real eCPM.
                        lineItem.updateEcpm(realEcpm);
                        LogUtil.d(TAG, "updateEcpm: " + realEcpm);
                        getFeedAdListener().onAdLoaded();
                    } else {
                        getFeedAdListener().onAdFailedToLoad(BaiduHelper.getInvalidEcpmLevelError("0"));
                    }
                } else {
                    LogUtil.e(TAG, "onNativeLoad() But List<NativeResponse> Is Null Or Empty");
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onNativeLoad() But List<NativeResponse> Is Null Or Empty"));
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                LogUtil.e(TAG, "onNativeFail, code: " + code + ", message: " + message);
                // A request failure keeps the SDK's code and message inside an internal error,
                // while onNoAd below reports no fill.
                getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(code, message));
            }

            @Override
            public void onNoAd(int code, String message) {
                LogUtil.e(TAG, "onNoAd, code: " + code + ", message: " + message);
                getFeedAdListener().onAdFailedToLoad(AdError.NO_FILL().appendError(code, message));
            }

            // Video download results and the closing of the landing page are only logged; they do
            // not affect readiness or the listener.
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
        BaiduFeedListConfig baiduFeedListConfig = getNetworkConfigOrGlobal(BaiduFeedListConfig.class);
        // A null config only means that no extras are added to the request.
        LogUtil.d(TAG, baiduFeedListConfig != null ? "Has BaiduFeedListConfig" : "Don't has BaiduFeedListConfig");
        // The size comes from getRequestSize, which a subclass may override, so the same loadAd
        // builds requests of different default sizes.
        int[] size = getRequestSize(getAdConfig().getExpressAdSizeOrDefault());
        int width = size[0];
        int height = size[1];
        LogUtil.d(TAG, "RequestParameters AdSize: " + width + "*" + height);
        RequestParameters.Builder builder = new RequestParameters.Builder();
        if (baiduFeedListConfig != null) {
            BaiduNativeHelper.addExtraToRequestParameters(TAG, builder, baiduFeedListConfig.getExtra());
        }
        // The download confirm policy is read from the global mediation setting on every load, so
        // a change applies to the next request.
        RequestParameters requestParameters = builder
                .setWidth(width)
                .setHeight(height)
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();
        // Load results arrive later, through feedAdListener above.
        requestVideoAd(nativeManager, requestParameters, feedAdListener);
    }

    /**
     * The player is the configured width, or the screen width, and 16:9 unless a height is set.
     */
    protected int[] getRequestSize(AdSize adSize) {
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        // Configured sizes are converted to pixels. A width of 0 or less falls back to the screen
        // width, and a height of 0 or less to 9/16 of the width with integer division, so a width
        // of 1080 gives a height of 607.
        int width = adSize.getWidth() > 0 ? adSize.getWidthPx(appContext) : ScreenUtil.getScreenWidth(appContext);
        int height = adSize.getHeight() > 0 ? adSize.getHeightPx(appContext) : width * 9 / 16;
        return new int[]{width, height};
    }

    protected void requestVideoAd(BaiduNativeManager manager, RequestParameters parameters,
            BaiduNativeManager.FeedAdListener listener) {
        // This class asks the SDK for patch video ads.
        manager.loadPatchVideoAd(parameters, listener);
    }

    @Override
    public boolean isReady() {
        // Pruning under the lock keeps it from running while onNativeLoad replaces the list.
        synchronized (lock) {
            // isReady() removes invalid responses from the cache as a side effect.
            BaiduNativeHelper.removeInvalidResponse(appContext, nativeResponses);
            return !nativeResponses.isEmpty();
        }
    }

    @Override
    public List<Feed<NativeResponse>> getFeedList(CustomFeedList<NativeResponse> feedList) {
        List<Feed<NativeResponse>> result = new ArrayList<>();
        synchronized (lock) {
            // Each call creates new Feed objects for the same responses, so calling it twice
            // records each response twice in feeds.
            for (NativeResponse nr : nativeResponses) {
                result.add(new Feed<>(feedList, nr));
            }
            // Recording the Feeds is what lets the show and click callbacks in getView map a
            // response back to its Feed.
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
        // This placement only serves video.
        return FeedType.VIDEO;
    }

    @Override
    public View getView(NativeResponse nativeResponse, FeedType feedType, NativeAdLayout nativeAdLayout) {
        // The mute setting is read from the ad config when the view is built, not when the ad was
        // loaded.
        boolean muteVideo = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + muteVideo);
        BaiduNativeHelper.fillVideoNativeResponse(TAG, nativeAdLayout, nativeResponse, muteVideo, new BaiduNativeHelper.FillNativeResponseListener() {
            @Override
            public void onAdShown(NativeResponse response) {
                // The response and the recorded feeds are passed to Feed.findFeed, and its result
                // is reported as the shown ad.
                getFeedAdListener().onAdShown(Feed.findFeed(response, feeds));
            }

            @Override
            public void onAdClicked(NativeResponse response) {
                getFeedAdListener().onAdClicked(Feed.findFeed(response, feeds));
            }
        });
        // The returned view is the layout's root, which fill has already registered with the SDK
        // for show and click tracking.
        return nativeAdLayout.getRootLayout();
    }

    @Override
    public Object getNetworkAd() {
        // Returns the live cached list, not a copy.
        return nativeResponses;
    }

    @Override
    public void destroy() {

    }
}
