/*
 * Adapts a reward-video network SDK to the mediation layer's CustomRewardedVideo contract. The
 * constructor initialises the network through YKYHelper with the app id from the server extras.
 * loadAd requests one ad and stores the loaded RewardAd, which isReady, show and getNetworkAd
 * read. show relies on that earlier load: it attaches a listener that forwards playback events to
 * the ad listener, then starts playback.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.mediation.helper.YKYHelper;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

public class YKYRewardedVideo extends CustomRewardedVideo {
    private Context context;
    private ILineItem lineItem;
    private RewardAd rewardAd;

    /**
     * Only the application context is kept, so the adapter holds no reference to a passed
     * Activity; the helper init still receives the context as given.
     */
    public YKYRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.context = context.getApplicationContext();
        this.lineItem = lineItem;
        YKYHelper.init(context, YKYHelper.getAppId(lineItem.getServerExtras()));
    }

    @Override
    public String getNetworkSdkVersion() {
        return YKYHelper.getNetworkVersion();
    }

    @Override
    protected void loadAd() {
        boolean isVideoMuted = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + isVideoMuted);
        final RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        String posId = YKYHelper.getPosId(lineItem.getServerExtras());
        try {
            // The request asks for exactly one ad, and the pos id must parse as a long, so "12345"
            // is accepted while "12a" falls into the catch below.
            builder.autoMute(isVideoMuted)
                    .setPosId(Long.parseLong(posId))
                    .setAdCount(1);
        } catch (NumberFormatException e) {
            // A pos id that is null, empty or not a whole number fails the load.
            getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST().appendError("pos_id: " + posId));
            return;
        }
        RewardAd.load(builder.build(), new RewardAd.RewardAdLoadListener() {
            @Override
            public void onVideoPrepared(RewardAd rewardAd) {
                LogUtil.d(TAG, "onVideoPrepared");
            }

            @Override
            public void onAdLoadError(int code, String errMsg) {
                LogUtil.e(TAG, "onAdLoadError, code :" + code + ", msg: " + errMsg);
                // The raw code and message are only logged; the listener gets the mediation error
                // type mapped through LoadResult.fromCode and getAdError.
                getAdListener().onAdFailedToLoad
                        (YKYHelper.getAdError(YKYHelper.LoadResult.fromCode(code)));
            }

            @Override
            public void onAdLoaded(RewardAd rewardAd) {
                LogUtil.d(TAG, "onAdLoaded");
                // The ad is stored before onAdLoaded is signalled so that an isReady or show call
                // made from the listener already sees it.
                YKYRewardedVideo.this.rewardAd = rewardAd;
                getAdListener().onAdLoaded();
            }
        });
    }

    @Override
    protected void show(Activity activity) {
        // The listener is attached before show() so that events raised during playback reach the
        // ad listener.
        rewardAd.setListener(new RewardAd.RewardAdListener() {
            @Override
            public void onAdSkip() {
                LogUtil.d(TAG, "onAdSkip");
            }

            @Override
            public void onReward() {
                LogUtil.d(TAG, "onReward");
                // The reward is forwarded with a null payload, so no reward details from the
                // network are passed on.
                getAdListener().onRewarded(null);
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(TAG, "onVideoComplete");
                getAdListener().onVideoCompleted();
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                getAdListener().onAdShown();
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onAdClosed() {
                LogUtil.d(TAG, "onAdClosed");
                getAdListener().onAdClosed();
            }

            @Override
            public void onAdError(int code, String errMsg) {
                LogUtil.e(TAG, "onAdError, code : " + code + ", msg: " + errMsg);
                // Playback errors go through onAdFailedToLoad, with the code mapped the same way
                // as load errors.
                getAdListener().onAdFailedToLoad(
                        YKYHelper.getAdError(YKYHelper.LoadResult.fromCode(code)));
            }

            @Override
            public void onAdDetailClosed(int detailType) {
                LogUtil.d(TAG, "onAdDetailClosed");
            }
        });
        rewardAd.show();
    }

    @Override
    protected boolean isReady() {
        // Before any load this is false; afterwards it also needs the network to report the ad as
        // still valid.
        return rewardAd != null && rewardAd.isValid();
    }

    @Override
    public Object getNetworkAd() {
        return rewardAd;
    }

    @Override
    protected void destroy() {
    }

    @Override
    public String getMediationVersion() {
        return "2.9.1.5.0";
    }
}
