/*
 * Wraps a full-screen interstitial from the GM mediation SDK behind BaseInterstitial. The
 * constructor needs an Activity: it sets up the SDK with the app id from the line item's server
 * extras and creates one ad object for the code id. loadAd waits for the SDK's config callback.
 * Then requestFullAd builds a slot from AdConfig, the server extras and calculateAdSize, and
 * starts the load. show attaches a listener that turns SDK show, click, close and video events
 * into AdListener and interstitial listener calls. getInterstitialData, isReady, getNetworkAd and
 * destroy all work on that same fullAd.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.gromore_fetcher.BaseAdInfo;
import com.tornerel.ads.mediation.gromore_fetcher.TrackInfo;
import com.tornerel.ads.mediation.gromore_fetcher.gromore.MBInterstitialFetcher;
import com.tornerel.ads.mediation.helper.MobrainHelper;

public class MobrainInterstitialFullAd extends BaseInterstitial {
    /**
     * Application context taken from the Activity. calculateAdSize uses it for the screen width,
     * and getInterstitialData passes it to the fetcher.
     */
    private Context appContext;
    /**
     * True only when the constructor received an Activity. loadAd checks it to choose between
     * waiting for config and failing at once with INVALID_REQUEST.
     */
    private boolean hasActivityContext;
    /**
     * Stays null when the constructor returns early for a non-Activity context, which is why
     * isReady and destroy test it for null.
     */
    private GMInterstitialFullAd fullAd;
    /**
     * Set only on the Activity path. requestFullAd and calculateAdSize read the mode, orientation
     * and size options from its server extras.
     */
    private ILineItem lineItem;

    public MobrainInterstitialFullAd(Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem, adListener);
        // Returning here leaves every field at its default, so loadAd reports a failure and
        // isReady answers false.
        if (!(context instanceof Activity)) {
            LogUtil.e(TAG, "Context is not Activity");
            return;
        }
        appContext = context.getApplicationContext();
        hasActivityContext = true;
        this.lineItem = lineItem;
        // The SDK is set up with the app id before the ad object is built for the code id; both
        // ids come from the same server extras.
        MobrainHelper.init(context, MobrainHelper.getAppId(lineItem.getServerExtras()));
        fullAd = new GMInterstitialFullAd((Activity) context, MobrainHelper.getCodeId(lineItem.getServerExtras()));
    }

    @Override
    public void loadAd() {
        // The request is put off until the SDK reports its settings config loaded. The callback
        // unregisters itself before requesting, so this registration starts at most one request.
        if (hasActivityContext) {
            MobrainHelper.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    LogUtil.d(TAG, "configLoad");
                    MobrainHelper.unregisterConfigCallback(this);
                    requestFullAd();
                }
            });
        } else {
            // Without an Activity no ad object exists, so the failure goes out right away and no
            // callback is registered.
            getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST().appendError("Context is not Activity"));
        }
    }

    /**
     * 请求广告
     */
    private void requestFullAd() {
        // Gathers mute, mode, orientation and size, builds the slot and starts the load. The
        // listener is told of success only when the cached event arrives, not on the first load
        // event.
        boolean isMuted = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + isMuted);

        boolean isNativeExpress = MobrainHelper.getInterstitialMode(lineItem.getServerExtras()) == 2;  // 默认原生
        LogUtil.d(TAG, "Mode: " + (isNativeExpress ? "Express" : "Native"));

        // 插屏横竖屏属性
        boolean isVertical = MobrainHelper.getOrientation(lineItem.getServerExtras()) == 1;
        LogUtil.d(TAG, "Orientation: " + (isVertical ? " Vertical" : "Horizontal"));

        // 设置广告渲染的尺寸
        AdSize adSize = calculateAdSize();

        // 创建广告请求参数AdSlot
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                // 设置广告期望的朝向：1 竖屏，2 横屏
                .setOrientation(isVertical ? 1 : 2)
                // 设置是否静音
                .setMuted(isMuted)
                // 设置广告的宽高
                .setImageAdSize(adSize.getWidth(), adSize.getHeight())
                // 添加百度参数
                .setGMAdSlotBaiduOption(MobrainHelper.createBaiduFeedListAdSlot())
                // 添加广点通参数
                .setGMAdSlotGDTOption(MobrainHelper.createGDTFeedListAdSlot(isMuted))
                .build();

        // 请求广告
        fullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            // A load failure is converted by MobrainHelper into this library's AdError before it
            // goes to onAdFailedToLoad.
            @Override
            public void onInterstitialFullLoadFail(com.bytedance.msdk.api.AdError adError) {
                logLoadInfoList();
                LogUtil.e(TAG, "onFullVideoLoadFail, " + MobrainHelper.getAdErrorDesc(adError));
                getAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }

            @Override
            public void onInterstitialFullAdLoad() {
                LogUtil.d(TAG, "onFullVideoAdLoad");
            }

            @Override
            public void onInterstitialFullCached() {
                logLoadInfoList();
                LogUtil.d(TAG, "onFullVideoCached");
                getAdListener().onAdLoaded();
            }

            // Logs the SDK's per-network load info list; it is called on both the fail path and
            // the cached path.
            private void logLoadInfoList() {
                LogUtil.e(TAG, "Failed AdLoadInfoList: " + fullAd.getAdLoadInfoList().toString());
            }
        });
    }

    @Override
    public void show(Context context) {
        // Showing needs an Activity. Otherwise the call only logs, and no listener event follows.
        if (context instanceof Activity) {
            // 设置广告播放的监听器
            fullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

                @Override
                public void onInterstitialFullShow() {
                    LogUtil.d(TAG, "onInterstitialFullShow");
                    setSecondaryLineItem(MobrainHelper.generateSecondaryLineItem(TAG, fullAd));
                    getAdListener().onAdShown();
                    getInterstitialAdListener().onVideoStarted();
                }

                @Override
                public void onInterstitialFullShowFail(com.bytedance.msdk.api.AdError adError) {
                    LogUtil.e(TAG, "onFullVideoAdShowFail, error is : " + adError.toString());
                    getAdListener().onAdClosed();
                }

                @Override
                public void onInterstitialFullClick() {
                    LogUtil.d(TAG, "onFullVideoAdClick");
                    getAdListener().onAdClicked();
                }

                @Override
                public void onInterstitialFullClosed() {
                    LogUtil.d(TAG, "onFullVideoAdClosed");
                    getAdListener().onAdClosed();
                }


                @Override
                public void onVideoComplete() {
                    LogUtil.d(TAG, "onVideoComplete");
                    getInterstitialAdListener().onVideoCompleted();
                }

                @Override
                public void onVideoError() {
                    LogUtil.d(TAG, "onVideoError");
                    getInterstitialAdListener().onAdClosed();
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.d(TAG, "onSkippedVideo");
                    getInterstitialAdListener().onVideoCompleted();
                }


                // This and the next two callbacks are only logged.
                @Override
                public void onAdOpened() {
                    LogUtil.d(TAG, "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    LogUtil.d(TAG, "onAdLeftApplication");
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    LogUtil.d(TAG, "onRewardVerify");
                }
            });

            // 播放广告
            fullAd.showAd((Activity) context);
        } else {
            LogUtil.e(TAG, "Cannot To Show, Context Is Not Activity");
        }
    }

    /**
     * 计算广告大小
     * 注意：单位 dp
     */
    private AdSize calculateAdSize() {
        // Returns the AdConfig express size when both sides are positive. Otherwise it derives a
        // size in dp from the screen width and the size option in the server extras. For a 360 dp
        // wide screen, option 1 gives 328 by 218 (328 / 1.5, truncated), option 2 gives 328 by
        // 328, and any other value gives 288 by 432.
        int width = 0;
        int height = 0;

        // 首选使用 AdConfig 中的尺寸
        AdSize expressAdSize = getAdConfig().getExpressAdSize();
        if (expressAdSize != null) {
            width = expressAdSize.getWidth();
            height = expressAdSize.getHeight();
            LogUtil.d(TAG, "AdConfig ExpressAdSize: " + expressAdSize);
        }

        // A null size leaves both values at 0, and a size with a zero or negative side also fails
        // this test, so both cases fall to the defaults.
        if (width > 0 && height > 0) {
            return expressAdSize;
        } else {
            // 自定义参数
            int expressInterstitialSize = MobrainHelper.getExpressInterstitialSize(lineItem.getServerExtras());
            switch (expressInterstitialSize) {
                case 1: // Size_3_2
                    LogUtil.d(TAG, "expressInterstitialSize: Size_3_2");
                    width = ScreenUtil.getScreenWidthDp(appContext) - 32;
                    height = (int) (width / 1.5f);
                    break;
                case 2: // Size_1_1
                    LogUtil.d(TAG, "expressInterstitialSize: Size_1_1");
                    width = ScreenUtil.getScreenWidthDp(appContext) - 32;
                    height = width;
                    break;
                default: // Size_2_3
                    LogUtil.d(TAG, "expressInterstitialSize: Size_2_3");
                    width = ScreenUtil.getScreenWidthDp(appContext) - 72;
                    height = (int) (width * 1.5f);
                    break;
            }
            LogUtil.d(TAG, "Default ExpressViewAcceptedSize: " + width + "*" + height);
        }
        return new AdSize(width, height);
    }

    @Override
    public InterstitialData getInterstitialData() {
        // The ad mode is always 3. The interaction type is added only when the fetcher returns
        // track info that has base ad info; otherwise the data carries the mode alone.
        InterstitialData interstitialData = new InterstitialData();
        interstitialData.setAdMode(3);
        TrackInfo trackInfo = MBInterstitialFetcher.fetch(appContext, fullAd);
        if (trackInfo != null) {
            BaseAdInfo baseAdInfo = trackInfo.getBaseAdInfo();
            if (baseAdInfo != null) {
                LogUtil.d(TAG, "InteractionType: " + baseAdInfo.getInteractionType()
                        + ", ClickUrl: " + baseAdInfo.getClickUrl());
                interstitialData.setInteractionType(baseAdInfo.getInteractionType());
            }
        }
        return interstitialData;
    }

    @Override
    public boolean isReady() {
        // fullAd is null on the non-Activity path, so readiness is false without a call into the
        // SDK.
        return fullAd != null && fullAd.isReady();
    }

    @Override
    public Object getNetworkAd() {
        // The raw SDK ad object; it is null if the instance was built without an Activity.
        return fullAd;
    }

    @Override
    public void destroy() {
        if (fullAd != null) {
            fullAd.destroy();
        }
    }
}
