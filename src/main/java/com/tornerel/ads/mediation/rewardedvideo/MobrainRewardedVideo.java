/*
 * Adapts a GM rewarded-video ad from the ByteDance mediation SDK to the CustomRewardedVideo
 * contract. The constructor initializes the helper and builds a GMRewardAd only when it is given
 * an Activity context. loadAd then waits for the SDK's settings callback before it builds an ad
 * slot and starts the load. The load callbacks pass a cached or failed result to the ad listener.
 * showRewardVideo installs a listener that maps show, click, close, completion and reward events
 * onto that same listener, and the rewarded flag lets at most one reward outcome through per show.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.core.internal.adconfig.ConfigRequest;
import com.tornerel.ads.mediation.gromore_fetcher.BaseAdInfo;
import com.tornerel.ads.mediation.gromore_fetcher.TrackInfo;
import com.tornerel.ads.mediation.gromore_fetcher.gromore.MBRewardedFetcher;
import com.tornerel.ads.mediation.helper.MobrainHelper;

import java.util.HashMap;
import java.util.Map;

public class MobrainRewardedVideo extends CustomRewardedVideo {
    private Context context;
    private ILineItem lineItem;
    private GMRewardAd rewardAd;
    /**
     * Set once in the constructor. rewardAd is non-null exactly when this is true, and loadAd
     * reports a failed load instead of loading when it is false.
     */
    private boolean activityContext;
    /**
     * Guards grantReward so that only the first onRewardVerify of a show reaches the listener. It
     * is reset to false at the start of every showRewardVideo.
     */
    private boolean rewarded;

    public MobrainRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.context = context;
        this.lineItem = lineItem;
        // The helper is initialized with the app id from the server extras before the Activity
        // check, so a non-Activity context still goes through MobrainHelper.init.
        String appId = MobrainHelper.getAppId(lineItem.getServerExtras());
        MobrainHelper.init(context, appId);
        activityContext = context instanceof Activity;
        if (activityContext) {
            rewardAd = new GMRewardAd((Activity) context, MobrainHelper.getCodeId(lineItem.getServerExtras()));
        }
    }

    @Override
    protected void loadAd() {
        // Loading is deferred until the SDK reports that its settings configuration has loaded.
        // The callback unregisters itself on its first call, so it is not left registered
        // afterwards.
        MobrainHelper.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                LogUtil.d(TAG, "configLoad");
                MobrainHelper.unregisterConfigCallback(this);
                if (activityContext) {
                    loadRewardVideo();
                } else {
                    // Without an Activity the constructor built no GMRewardAd, so the load fails
                    // with INVALID_REQUEST rather than touching rewardAd.
                    getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST()
                            .appendError("Context is not Activity"));
                }
            }
        });
    }

    private void loadRewardVideo() {
        boolean mutedByTorneRel = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + mutedByTorneRel);
        // A server-extras value of 1 selects express mode and vertical orientation. Any other
        // value, e.g. 0 or 2, gives native and horizontal. The mode is only logged here, while the
        // orientation is passed to the builder.
        boolean express = MobrainHelper.getRewardedVideoMode(lineItem.getServerExtras()) == 1;
        LogUtil.d(TAG, "Mode: " + (express ? "Express" : "Native"));
        boolean vertical = MobrainHelper.getOrientation(lineItem.getServerExtras()) == 1;
        LogUtil.d(TAG, "Orientation: " + (vertical ? " Vertical" : "Horizontal"));

        GMAdSlotRewardVideo.Builder builder = new GMAdSlotRewardVideo.Builder();
        // 1 = vertical, 2 = horizontal
        builder.setOrientation(vertical ? 1 : 2);
        // These are network-specific slot options. The AdConfig muted flag goes to the GDT option
        // and to builder.setMuted, so both follow the same setting.
        builder.setGMAdSlotBaiduOption(MobrainHelper.createBaiduFeedListAdSlot());
        builder.setGMAdSlotGDTOption(MobrainHelper.createGDTFeedListAdSlot(mutedByTorneRel));
        builder.setMuted(mutedByTorneRel);
        // A failure to read the device id, including an Error, is only printed, and the load
        // continues without a user ID.
        try {
            builder.setUserID(OpenUDIDClient.getOpenUDID(context));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // One request id from ConfigRequest is attached as custom data under each of eight network
        // keys, so whichever network serves the ad receives the same id.
        String requestId = ConfigRequest.getInstance().addRewardVideoExtraInfo(context, lineItem, this);
        Map<String, String> reqInfo = new HashMap<>();
        reqInfo.put("pangle", requestId);
        reqInfo.put("gdt", requestId);
        reqInfo.put("ks", requestId);
        reqInfo.put("baidu", requestId);
        reqInfo.put("sigmob", requestId);
        reqInfo.put("admob", requestId);
        reqInfo.put("mintegral", requestId);
        reqInfo.put("unity", requestId);
        builder.setCustomData(reqInfo);

        GMAdSlotRewardVideo adSlot = builder.build();
        // Only onRewardVideoCached reports success to the listener, because onRewardVideoAdLoad
        // just logs. The ad therefore counts as loaded once its video is cached.
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                LogUtil.d(TAG, "onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                logFailedLoads();
                LogUtil.d(TAG, "onRewardVideoCached");
                getAdListener().onAdLoaded();
            }

            @Override
            public void onRewardVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                logFailedLoads();
                LogUtil.e(TAG, "onRewardVideoLoadFail, " + MobrainHelper.getAdErrorDesc(adError));
                getAdListener().onAdFailedToLoad(MobrainHelper.getAdError(adError));
            }

            // Logs the SDK's per-network load info list, for both the cached outcome and the
            // failed one.
            private void logFailedLoads() {
                LogUtil.e(TAG, "Failed AdLoadInfoList: " + rewardAd.getAdLoadInfoList().toString());
            }
        });
    }

    @Override
    protected void show(Activity activity) {
        // A null activity is only logged, and no listener callback fires for it.
        if (activity != null) {
            showRewardVideo(activity);
        } else {
            LogUtil.e(TAG, "Cannot To Show, Context Is Not Activity");
        }
    }

    private void showRewardVideo(Activity activity) {
        // Reset before the new listener is installed, so a reward can be reported again for this
        // show.
        rewarded = false;
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                LogUtil.d(TAG, "onRewardedAdShow");
                // Records a secondary line item derived from rewardAd as soon as the ad shows,
                // before onAdShown reaches the listener.
                setSecondaryLineItem(MobrainHelper.generateSecondaryLineItem(TAG, rewardAd));
                getAdListener().onAdShown();
            }

            @Override
            public void onRewardedAdShowFail(com.bytedance.msdk.api.AdError adError) {
                LogUtil.e(TAG, "onRewardedAdShowFail, error is : " + adError.toString());
                // A show failure is reported to the listener only as onAdClosed, and so is a video
                // error below.
                getAdListener().onAdClosed();
            }

            @Override
            public void onRewardClick() {
                LogUtil.d(TAG, "onRewardClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtil.d(TAG, "onRewardedAdClosed");
                getAdListener().onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(TAG, "onVideoComplete");
                getAdListener().onVideoCompleted();
            }

            @Override
            public void onVideoError() {
                LogUtil.d(TAG, "onVideoError");
                getAdListener().onAdClosed();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                if (rewardItem != null) {
                    LogUtil.d(TAG, "onRewardVerify: " + rewardItem.rewardVerify() + ", name: "
                            + rewardItem.getRewardName() + ", amount: " + rewardItem.getAmount());
                    // The SDK's rewardVerify flag decides between onRewarded and onRewardFailed.
                    // If the amount is fractional, e.g. 2.9, the int cast truncates it to 2.
                    grantReward(rewardItem.rewardVerify(),
                            new RewardedVideoAd.RewardItem(rewardItem.getRewardName(),
                                    (int) rewardItem.getAmount()));
                } else {
                    LogUtil.e(TAG, "onRewardVerify: rewardItem is null");
                    // A null reward item is treated as an unverified reward and reported through
                    // onRewardFailed.
                    grantReward(false, null);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.d(TAG, "onSkippedVideo");
            }

            // Synchronized on the anonymous listener, so two concurrent onRewardVerify calls
            // cannot both pass the check. The first call decides between success and failure, and
            // later calls are ignored until the next show resets rewarded.
            private synchronized void grantReward(boolean verify, RewardedVideoAd.RewardItem rewardItem) {
                if (!rewarded) {
                    rewarded = true;
                    if (verify) {
                        getAdListener().onRewarded(rewardItem);
                    } else {
                        getAdListener().onRewardFailed();
                    }
                }
            }
        });

        // The listener is installed before the show starts, so every event from this show goes to
        // it.
        rewardAd.showRewardAd(activity);
    }

    @Override
    public Object getNetworkAd() {
        return rewardAd;
    }

    @Override
    protected RewardedVideoData getRewardedVideoData() {
        // A data object is always returned. The interaction type is filled in only when the
        // fetcher yields track info that carries base ad info; otherwise the data keeps its
        // defaults.
        RewardedVideoData data = new RewardedVideoData();
        TrackInfo trackInfo = MBRewardedFetcher.fetch(context, rewardAd);
        if (trackInfo != null) {
            BaseAdInfo baseAdInfo = trackInfo.getBaseAdInfo();
            if (baseAdInfo != null) {
                LogUtil.d(TAG, "InteractionType: " + baseAdInfo.getInteractionType() + ", ClickUrl: "
                        + baseAdInfo.getClickUrl());
                data.setInteractionType(baseAdInfo.getInteractionType());
            }
        }
        return data;
    }

    @Override
    protected void destroy() {
        // rewardAd is null for a non-Activity context, hence the check.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return MobrainHelper.getSdkVersion();
    }

    @Override
    public String getMediationVersion() {
        return "3.7.0.3.0";
    }
}
