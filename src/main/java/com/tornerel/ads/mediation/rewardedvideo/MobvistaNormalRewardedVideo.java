/*
 * Runs a Mintegral rewarded video on one of two handler kinds, chosen once in the constructor by
 * whether the line item is header bidding: a bid handler paired with a BidManager, or a normal
 * handler. For bidding, headerBidding must run first so that bidResponse holds the bid. loadAd
 * passes that bid's token to loadFromBid, and the win and loss notices refer to the same bid. One
 * RewardVideoListener, shared by whichever handler exists, turns SDK events into listener calls,
 * and the reward outcome is decided when the ad closes. isReady and show dispatch on whichever
 * handler is non-null.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseRewardedVideo;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;
import com.tornerel.ads.mediation.helper.MintegralBidHelper;
import com.tornerel.ads.mediation.helper.MintegralHelper;
import com.tornerel.ads.mediation.networkconfig.MintegralRewardedVideoConfig;

public class MobvistaNormalRewardedVideo extends BaseRewardedVideo {
    /**
     * bidManager and bidRewardVideoHandler are set only for header-bidding line items, and
     * rewardVideoHandler only for all others, so exactly one handler is non-null.
     */
    private BidManager bidManager;
    /**
     * Filled by the success callback in headerBidding, then read by loadAd and by the win and loss
     * notices.
     */
    private BidResponsed bidResponse;
    private MBRewardVideoHandler rewardVideoHandler;
    private MBBidRewardVideoHandler bidRewardVideoHandler;
    private Context context;

    public MobvistaNormalRewardedVideo(Context context,
                                       ILineItem lineItem,
                                       RewardedVideoAdListener listener, HeaderBiddingListener headerBiddingListener) {
        super(context, lineItem, listener, headerBiddingListener);
        TAG = "MintegralNormalRewardedVideo";
        this.context = context;
        // The helper is initialized from the server extras before either handler is created.
        MintegralHelper.init(context, lineItem.getServerExtras());

        RewardVideoListener videoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                // At this point the ad data has loaded but the video has not, so success is
                // reported only by onVideoLoadSuccess.
                LogUtil.d(TAG, "onLoadSuccess, waitVideoLoad");
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.d(TAG, "onVideoLoadSuccess");
                getAdListener().onAdLoaded();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                LogUtil.d(TAG, "onVideoLoadFail: " + msg);
                getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError(msg));
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.d(TAG, "onAdShow");
                // A single show event produces both onAdShown and onVideoStarted, in that order.
                getAdListener().onAdShown();
                getAdListener().onVideoStarted();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtil.d(TAG, "onAdClose, rewardInfo: " + rewardInfo);
                // A reward is granted only when the info is non-null and the view completed. The
                // amount string is parsed to an int and falls back to 0 if parsing fails: "10"
                // gives 10, and a non-numeric amount gives 0.
                if (rewardInfo != null && rewardInfo.isCompleteView()) {
                    int reward = 0;
                    try {
                        reward = Integer.parseInt(rewardInfo.getRewardAmount());
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                    getAdListener().onRewarded(new RewardedVideoAd.RewardItem(rewardInfo.getRewardName(), reward));
                } else {
                    getAdListener().onRewardFailed();
                }
                // onAdClosed comes after the reward outcome in both branches, so the listener
                // always sees the reward or its failure first.
                getAdListener().onAdClosed();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                LogUtil.d(TAG, "onShowFail: " + msg);
                // A show failure reaches the listener only as a close.
                getAdListener().onAdClosed();
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtil.d(TAG, "onVideoAdClicked");
                getAdListener().onAdClicked();
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtil.d(TAG, "onVideoComplete");
                getAdListener().onVideoCompleted();
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                LogUtil.d(TAG, "onEndcardShow");
            }
        };

        String placementId = MintegralHelper.getPlacementId(lineItem.getServerExtras());
        String adUnitId = MintegralHelper.getAdUnitId(lineItem.getServerExtras());

        if (lineItem.isHeaderBidding()) {
            bidManager = new BidManager(placementId, adUnitId);
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, placementId, adUnitId);
            bidRewardVideoHandler.setRewardVideoListener(videoListener);
        } else {
            rewardVideoHandler = new MBRewardVideoHandler(context, placementId, adUnitId);
            rewardVideoHandler.setRewardVideoListener(videoListener);
        }
    }

    @Override
    public void headerBidding() {
        // bidManager and the header-bidding listener are handed to the helper, and the callback
        // stores the successful bid response for the later load and notices.
        MintegralBidHelper.doHeaderBidding(bidManager, getHeaderBiddingListener(), new MintegralBidHelper.BidSuccessCallback() {
            @Override
            public void onSuccess(BidResponsed bidResponsed) {
                bidResponse = bidResponsed;
            }
        });
    }

    @Override
    public void notifyHeaderBiddingWin(BidWinNotice bidWinNotice) {
        MintegralBidHelper.sendWinNotice(context, bidResponse, bidWinNotice);
    }

    @Override
    public void notifyHeaderBiddingLoss(BidLossNotice bidLossNotice) {
        MintegralBidHelper.sendLossNotice(context, bidResponse, bidLossNotice);
    }

    @Override
    public void loadAd() {
        // The network config is fetched only to log whether it exists. Muting comes from AdConfig
        // instead.
        MintegralRewardedVideoConfig mintegralRewardedVideoConfig = getNetworkConfigOrGlobal(MintegralRewardedVideoConfig.class);
        LogUtil.d(TAG, mintegralRewardedVideoConfig != null ? "Has MintegralRewardedVideoConfig" : "Don't Has MintegralRewardedVideoConfig");

        // 1 = mute, 2 = not mute
        int playVideoMute;
        // Maps the boolean to the handler's code: muted gives 1, otherwise 2.
        if(getAdConfig().isMuted()){
            playVideoMute = 1;
        } else{
            playVideoMute = 2;
        }

        LogUtil.d(TAG, "Use AdConfig PlayVideoMute");
        LogUtil.d(TAG, "playVideoMute: " + (playVideoMute == 1 ? "MUTE" : "NOT_MUTE"));
        if (bidRewardVideoHandler != null) {
            LogUtil.d(TAG, "loadFromBid");
            bidRewardVideoHandler.playVideoMute(playVideoMute);
            // Uses the token of the bid stored by headerBidding, so on bidding line items
            // headerBidding must have succeeded before loadAd is called.
            bidRewardVideoHandler.loadFromBid(bidResponse.getBidToken());
        } else {
            LogUtil.d(TAG, "load normal");
            rewardVideoHandler.playVideoMute(playVideoMute);
            rewardVideoHandler.load();
        }
    }

    @Override
    public boolean isReady() {
        if (bidRewardVideoHandler != null) {
            // Readiness is asked of the same handler that loaded the ad.
            return bidRewardVideoHandler.isBidReady();
        } else {
            return rewardVideoHandler.isReady();
        }
    }

    @Override
    public void show(Context context) {
        if (bidRewardVideoHandler != null) {
            LogUtil.d(TAG, "showFromBid");
            // Both paths pass the same fixed string to the handler's show call.
            bidRewardVideoHandler.showFromBid("1");
        } else {
            LogUtil.d(TAG, "show normal");
            rewardVideoHandler.show("1");
        }
    }

    @Override
    public void destroy() {

    }
}
