/*
 * Requests Baidu video interstitial ads while reusing the loading, caching and rendering path of
 * the patch video feed list. Only the default request size and the SDK load call differ: the size
 * defaults to the whole screen, and the request goes to the interstitial video load method.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;

/**
 * Adapter for Baidu video interstitial feed ads, feed list modes 6 and 7. It works like the patch
 * video feed list, with its own request and a full-screen default size.
 */
public class BaiduVideoInterstitialFeedList extends BaiduPatchVideoFeedList {

    public BaiduVideoInterstitialFeedList(Context context, ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);
    }

    /**
     * Falls back to the full screen size when either configured dimension is zero or negative.
     */
    @Override
    protected int[] getRequestSize(AdSize adSize) {
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        // Both dimensions must be positive to be used, so a config of 300 by 0 ignores the 300 and
        // asks for the full screen width and height in pixels.
        if (adSize.getWidth() > 0 && adSize.getHeight() > 0) {
            return new int[]{adSize.getWidthPx(appContext), adSize.getHeightPx(appContext)};
        }
        return new int[]{ScreenUtil.getScreenWidth(appContext), ScreenUtil.getScreenHeight(appContext)};
    }

    @Override
    protected void requestVideoAd(BaiduNativeManager manager, RequestParameters parameters,
            BaiduNativeManager.FeedAdListener listener) {
        // This is the only load call that differs from the superclass; results still arrive in the
        // superclass's listener.
        manager.loadInterstitialVideoAd(parameters, listener);
    }
}
