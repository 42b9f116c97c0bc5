/*
 * Adapts a Sigmob WindRewardVideoAd to CustomRewardedVideo. The constructor does all the setup:
 * SDK initialization, request creation and listener registration, but only for an Activity
 * context. With any other context it returns early and leaves context, adRequest and rewardVideoAd
 * null. loadAd checks the stored context again and either loads or reports INVALID_REQUEST. The
 * registered listener forwards load, play, click, close and reward events to the ad listener.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.mediation.helper.SigmobHelper;

public class SigmobRewardedVideo extends CustomRewardedVideo {
    private WindRewardVideoAd rewardVideoAd;
    private WindRewardAdRequest adRequest;
    /**
     * Assigned only after the Activity check passes, so it stays null when the constructor returns
     * early. loadAd relies on that null to fail the load.
     */
    private Context context;

    @Override
    public String getNetworkSdkVersion() {
        return SigmobHelper.getSdkVersion();
    }

    @Override
    public String getMediationVersion() {
        return SigmobHelper.getMediationVersion();
    }

    public SigmobRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // The early return leaves every field null. isReady then reports false, and loadAd fails
        // with INVALID_REQUEST.
        if (!(context instanceof Activity)) {
            LogUtil.e(TAG, "Must Use Activity Context.");
            return;
        }
        String appId = SigmobHelper.getAppId(lineItem.getServerExtras());
        String appKey = SigmobHelper.getAppKey(lineItem.getServerExtras());
        SigmobHelper.init(context, appId, appKey);
        this.context = context;

        String placementId = SigmobHelper.getPlacementId(lineItem.getServerExtras());
        // The request carries only the placement id from the server extras; its two other
        // arguments are null.
        adRequest = new WindRewardAdRequest(placementId, null, null);
        rewardVideoAd = new WindRewardVideoAd(adRequest);
        rewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                LogUtil.d(TAG, "onRewardAdLoadSuccess");
                // Load success is reported only from this callback, because the preload callbacks
                // below just log.
                getAdListener().onAdLoaded();
            }

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
                LogUtil.d(TAG, "onRewardAdPreLoadSuccess");
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                LogUtil.e(TAG, "onRewardAdPreLoadFail");
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                LogUtil.d(TAG, "onRewardAdPlayStart");
                getAdListener().onVideoStarted();
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                LogUtil.d(TAG, "onRewardAdPlayEnd");
                getAdListener().onVideoCompleted();
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                LogUtil.d(TAG, "onRewardAdClicked");
                getAdListener().onAdClicked();
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                LogUtil.d(TAG, "onRewardAdClosed");
                getAdListener().onAdClosed();
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                LogUtil.d(TAG, "onRewardAdRewarded");
                // The reward is reported without an item, so the listener receives null and the
                // WindRewardInfo goes unused.
                getAdListener().onRewarded(null);
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                LogUtil.e(TAG, "onRewardAdLoadError: " + windAdError.toString());
                getAdListener().onAdFailedToLoad(SigmobHelper.getAdError(windAdError));
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
                // A play error is only logged, and neither a close nor a failure reaches the
                // listener.
                LogUtil.e(TAG, "onRewardAdPlayError: " + windAdError.toString());
            }
        });
    }

    @Override
    protected void loadAd() {
        if (context instanceof Activity) {
            rewardVideoAd.loadAd();
        } else {
            getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST().appendError("Context Is Not Activity"));
        }
    }

    @Override
    protected boolean isReady() {
        // The null check covers the non-Activity case, in which no ad was created.
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    protected void show(Activity activity) {
        if (activity != null) {
            showRewardVideo(activity);
        } else {
            LogUtil.e(TAG, "Cannot To Show, Context Is Not Activity");
        }
    }

    private void showRewardVideo(Activity activity) {
        // show is called with null rather than the given activity. onAdShown is reported right
        // after the request, not from an SDK callback.
        rewardVideoAd.show(null);
        getAdListener().onAdShown();
    }

    @Override
    protected void destroy() {

    }
}
