/*
 * Adapts a Baidu rewarded video ad to the mediation layer's CustomRewardedVideo contract. The
 * constructor sets up the Baidu SDK and one RewardVideoAd. Its listener turns SDK events into
 * calls on the ad listener, or on the header-bidding listener for header-bidding line items. In
 * bidding mode headerBidding() does the network load and loadAd() only checks readiness
 * afterwards; otherwise loadAd() loads directly. Either way, success is reported only once the
 * video has downloaded, not on the SDK's onAdLoaded.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;
import com.tornerel.ads.mediation.helper.BaiduHelper;

public class BaiduRewardedVideo extends CustomRewardedVideo {
    private RewardVideoAd rewardVideoAd;
    /**
     * Kept so loadAd can tell bidding line items from normal ones.
     */
    private ILineItem lineItem;

    @Override
    protected void destroy() {

    }

    @Override
    public String getMediationVersion() {
        return "9.241.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return BaiduHelper.getSdkVersion();
    }

    public BaiduRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
        this.lineItem = lineItem;
        // The app id and the ad place id both come from the line item's server extras.
        BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
        rewardVideoAd = new RewardVideoAd(
                context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()), new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdLoaded() {
                // Only logged; loading success is reported from onVideoDownloadSuccess instead.
                LogUtil.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtil.e(TAG, "onAdFailed: " + msg);
                // A load failure goes to exactly one listener, chosen by whether the line item is
                // header bidding.
                if (lineItem.isHeaderBidding()) {
                    LogUtil.d(TAG, "onBiddingError");
                    getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR().appendError(msg));
                } else {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError(msg));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.d(TAG, "onVideoDownloadSuccess");
                // Stays 0 when the level is empty or cannot be parsed. A zero value fails the
                // ecpm-level path below and bids 0 in bidding mode.
                float realEcpm = 0f;
                String eCPMLevel = rewardVideoAd.getECPMLevel();
                LogUtil.d(TAG, "eCPMLevel: " + eCPMLevel + " cent");
                if (!TextUtils.isEmpty(eCPMLevel)) {
                    try {
                        // The SDK's level is in cents, so "150" becomes 1.5.
                        realEcpm = Float.parseFloat(eCPMLevel) / 100;
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.d(TAG, "eCPM: " + realEcpm);
                if (lineItem.isHeaderBidding()) {
                    LogUtil.d(TAG, "isHeaderBidding, bidding success realEcpm is : " + realEcpm);
                    // Bidding mode bids whatever eCPM was parsed, zero included; no price check is
                    // made here.
                    getHeaderBiddingListener().onBidSuccess(HeaderBiddingResponse.Builder().setECPM(realEcpm).build());
                } else {
                    // With ecpm level in use, a positive eCPM replaces the line item's eCPM before
                    // load success is reported; a zero eCPM reports a load failure.
                    if (BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
                        if (realEcpm > 0) {
                            lineItem.updateEcpm(realEcpm);
                            LogUtil.d(TAG, "updateEcpm: " + realEcpm);
                            getAdListener().onAdLoaded();
                        } else {
                            getAdListener().onAdFailedToLoad(BaiduHelper.getInvalidEcpmLevelError("0"));
                        }
                    } else {
                        LogUtil.d(TAG, "not useEcpmLevel or bidding");
                        getAdListener().onAdLoaded();
                    }
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.e(TAG, "onVideoDownloadFailed");
                if (lineItem.isHeaderBidding()) {
                    LogUtil.d(TAG, "onBiddingError");
                    getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR().appendError("onVideoDownloadFailed"));
                } else {
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("Video Download Failed"));
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                // One show event reports both ad shown and video started.
                getAdListener().onAdShown();
                getAdListener().onVideoStarted();
            }

            @Override
            public void onAdSkip(float playScale) {
                // Skips are only logged; no listener call follows.
                LogUtil.d(TAG, "onAdSkip: " + playScale);
            }

            @Override
            public void playCompletion() {
                LogUtil.d(TAG, "playCompletion");
                getAdListener().onVideoCompleted();
            }

            @Override
            public void onRewardVerify(boolean verified) {
                if (verified) {
                    LogUtil.d(TAG, "onRewardVerify success");
                    // A verified reward passes null as the reward; a failed check reports
                    // onRewardFailed instead.
                    getAdListener().onRewarded(null);
                } else {
                    LogUtil.e(TAG, "onRewardVerify fail");
                    getAdListener().onRewardFailed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtil.d(TAG, "onAdClose, playScale: " + playScale);
                // The close event reaches the listener on the main thread one second after the SDK
                // reports it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAdListener().onAdClosed();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void headerBidding() {
        LogUtil.d(TAG, "headerBidding");
        // This is the same load() as the normal path; in bidding mode its result goes to the
        // header-bidding listener.
        rewardVideoAd.load();
    }

    @Override
    protected void notifyHeaderBiddingWin(BidWinNotice bidWinNotice) {
        LogUtil.d(TAG, "notifyHeaderBiddingWin");
        BidWinNotice.WinType winType = bidWinNotice.getWinType();
        if (winType == BidWinNotice.WinType.BID) {
            // Only a BID win is reported. The beat price goes back to cents, so 1.5 is sent as
            // "150.0".
            rewardVideoAd.biddingSuccess(String.valueOf(bidWinNotice.getBeatPrice() * 100.0));
        }
    }

    @Override
    protected void notifyHeaderBiddingLoss(BidLossNotice bidLossNotice) {
        LogUtil.d(TAG, "notifyHeaderBiddingLoss");
        BidLossNotice.LossType lossType = bidLossNotice.getLossType();
        // Only a BID loss is reported to the SDK; other loss types are ignored.
        if (lossType == BidLossNotice.LossType.BID) {
            rewardVideoAd.biddingFail("203");
        }
    }

    @Override
    public void loadAd() {
        if (lineItem.isHeaderBidding()) {
            LogUtil.d(TAG, "loadAd_headerBidding");
            // No new load happens here: readiness depends on the earlier headerBidding() load, and
            // an ad that is not ready is a load failure.
            if (isReady()) {
                LogUtil.d(TAG, "Ad is ready");
                getAdListener().onAdLoaded();
            } else {
                LogUtil.d(TAG, "Ad not ready.");
                getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("Ad not Ready"));
            }
        } else {
            LogUtil.d(TAG, "loadAd_normal");
            rewardVideoAd.load();
        }
    }

    @Override
    protected boolean isReady() {
        return rewardVideoAd.isReady();
    }

    @Override
    protected void show(Activity activity) {
        // The activity argument is not passed to the SDK.
        rewardVideoAd.show();
    }

    @Override
    public Object getNetworkAd() {
        return rewardVideoAd;
    }
}
