/*
 * Adapts the network's new-style interstitial to BaseInterstitial, with or without header bidding.
 * The constructor picks one of two handlers by lineItem.isHeaderBidding() and attaches one
 * listener that maps resource load, show, click and close events to AdListener. On the bidding
 * path, headerBidding stores the bid response. loadAd then takes its token from that response, and
 * the win and loss notices send it back. On the other path the plain handler loads directly.
 * isReady and show go to whichever handler was built.
 */
package com.tornerel.ads.mediation.interstitial;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;
import com.tornerel.ads.mediation.helper.MintegralBidHelper;
import com.tornerel.ads.mediation.helper.MintegralHelper;
import com.tornerel.ads.mediation.networkconfig.MintegralVideoInterstitialConfig;

public class MobvistaNewInterstitial extends BaseInterstitial {
    /**
     * Kept for the win and loss notices, which pass it to MintegralBidHelper.
     */
    private Context context;
    private MBNewInterstitialHandler normalHandler;
    /**
     * After construction exactly one of bidHandler and normalHandler is non-null. loadAd, isReady
     * and show test bidHandler to choose the path.
     */
    private MBBidNewInterstitialHandler bidHandler;
    private NewInterstitialListener newListener;

    private BidManager bidManager;
    /**
     * Null until the success callback in headerBidding runs. loadAd on the bid path and both
     * notices read it.
     */
    private BidResponsed bidResponse;

    public MobvistaNewInterstitial(Context context,
                                   ILineItem lineItem,
                                   AdListener adListener,
                                   HeaderBiddingListener headerBiddingListener) {
        super(context, lineItem, adListener, headerBiddingListener);
        TAG = "MobvistaNewInterstitial";
        this.context = context;
        MintegralHelper.init(context, lineItem.getServerExtras());

        newListener = new NewInterstitialListener() {

            @Override
            public void onLoadCampaignSuccess(MBridgeIds ids) {
                LogUtil.d(TAG, "onLoadCampaignSuccess");
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds ids) {
                LogUtil.d(TAG, "onResourceLoadSuccess");
                getAdListener().onAdLoaded();
            }

            @Override
            public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
                LogUtil.d(TAG, "onResourceLoadFail: " + errorMsg);
                getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError(errorMsg));
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                LogUtil.d(TAG, "onAdShow");
                getAdListener().onAdShown();
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                // A show failure is passed on as onAdClosed, the same call a normal close
                // produces.
                LogUtil.d(TAG, "onShowFail: " + errorMsg);
                getAdListener().onAdClosed();
            }

            @Override
            public void onAdClicked(MBridgeIds ids) {
                LogUtil.d(TAG, "onVideoAdClicked");
                getAdListener().onAdClicked();
            }

            // Video completion, the reward-close variant and the end card are only logged. Only
            // onAdClose reaches the listener, as closed.
            @Override
            public void onVideoComplete(MBridgeIds ids) {
                LogUtil.d(TAG, "onVideoComplete");
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
                LogUtil.d(TAG, "onAdCloseWithNIReward, rewardInfo: " + rewardInfo);
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
                LogUtil.d(TAG, "onEndcardShow");
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                LogUtil.d(TAG, "onAdClose, rewardInfo: " + rewardInfo);
                getAdListener().onAdClosed();
            }
        };

        String placementId = MintegralHelper.getPlacementId(lineItem.getServerExtras());
        String adUnitId = MintegralHelper.getAdUnitId(lineItem.getServerExtras());
        // Bidding line items also get a BidManager with the same ids, which headerBidding hands to
        // MintegralBidHelper.
        if (lineItem.isHeaderBidding()) {
            bidManager = new BidManager(placementId, adUnitId);
            bidHandler = new MBBidNewInterstitialHandler(context, placementId, adUnitId);
            bidHandler.setInterstitialVideoListener(newListener);
        } else {
            normalHandler = new MBNewInterstitialHandler(context, placementId, adUnitId);
            normalHandler.setInterstitialVideoListener(newListener);
        }
    }

    @Override
    public void headerBidding() {
        // The header bidding listener is passed to the helper. This class's own callback only
        // keeps the response for the later load and the notices.
        MintegralBidHelper.doHeaderBidding(bidManager, getHeaderBiddingListener(), new MintegralBidHelper.BidSuccessCallback() {
            @Override
            public void onSuccess(BidResponsed bidResponse) {
                MobvistaNewInterstitial.this.bidResponse = bidResponse;
            }
        });
    }

    @Override
    public void notifyHeaderBiddingWin(BidWinNotice bidWinNotice) {
        // Win and loss notices both send the response stored by headerBidding, together with the
        // notice from the caller.
        MintegralBidHelper.sendWinNotice(context, bidResponse, bidWinNotice);
    }

    @Override
    public void notifyHeaderBiddingLoss(BidLossNotice bidLossNotice) {
        MintegralBidHelper.sendLossNotice(context, bidResponse, bidLossNotice);
    }

    @Override
    public void loadAd() {
        //Video Interstitial Config
        MintegralVideoInterstitialConfig videoInterstitialConfig =
                getNetworkConfigOrGlobal(MintegralVideoInterstitialConfig.class);
        // The config is looked up from the network config or the global one and only shows up in
        // this log. Muting comes from AdConfig alone.
        LogUtil.d(TAG, videoInterstitialConfig != null ?
                "Has MintegralVideoInterstitialConfig" :
                "Don't Has MintegralVideoInterstitialConfig");

        // AdConfig: 1 mute, 2 not mute
        int playVideoMute = getAdConfig().isMuted() ? 1 : 2;
        LogUtil.d(TAG, "Use AdConfig PlayVideoMute");
        LogUtil.d(TAG, "playVideoMute: " +
                (playVideoMute == 1 ? "MUTE" : "NOT_MUTE"));

        // Load
        if (bidHandler != null) {
            // The bid path loads with the token from the stored response, so headerBidding must
            // have succeeded before loadAd.
            LogUtil.d(TAG, "loadFromBid");
            bidHandler.playVideoMute(playVideoMute);
            bidHandler.loadFromBid(bidResponse.getBidToken());
        } else {
            LogUtil.d(TAG, "load normal");
            normalHandler.playVideoMute(playVideoMute);
            normalHandler.load();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness follows the handler chosen in the constructor; the bid path uses the
        // bid-specific check.
        return bidHandler != null ? bidHandler.isBidReady() : normalHandler.isReady();
    }

    @Override
    public void show(Context context) {
        // The passed context is not used; each handler shows on its own.
        if (bidHandler != null) {
            LogUtil.d(TAG, "showFromBid");
            bidHandler.showFromBid();
        } else {
            LogUtil.d(TAG, "show normal");
            normalHandler.show();
        }
    }

    @Override
    public void destroy() {

    }
}
