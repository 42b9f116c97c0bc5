/*
 * Adapts the Mintegral interstitial video SDK to the mediation layer's BaseInterstitial contract.
 * The constructor initializes the SDK from the line item's server extras and builds one listener
 * that forwards SDK events to the ad listener. It then creates either a bid handler plus a
 * BidManager, for header-bidding line items, or a plain handler. Which of the two handler fields
 * is non-null then decides the path taken by loadAd, isReady and show. On the bid path,
 * headerBidding stores the bid response; loadAd later passes its token to loadFromBid, and the win
 * and loss notices send that same response, so a successful headerBidding must come before those
 * calls.
 */
package com.tornerel.ads.mediation.interstitial;

import android.content.Context;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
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

public class MobvistaVideoInterstitial extends BaseInterstitial {
  private Context appContext;
  private BidManager bidManager;
  /**
   * Set only by the header-bidding success callback and read by loadAd and both bid notices; on
   * the plain path it stays null.
   */
  private BidResponsed bidResponse;
  /**
   * After construction exactly one of videoHandler and bidVideoHandler is non-null, chosen by
   * lineItem.isHeaderBidding(), and later methods test bidVideoHandler to pick their path.
   */
  private MBInterstitialVideoHandler videoHandler;
  private MBBidInterstitialVideoHandler bidVideoHandler;
  /**
   * A single listener instance, attached to whichever handler the constructor builds.
   */
  private InterstitialVideoListener videoListener;

  public MobvistaVideoInterstitial(Context context, ILineItem lineItem,
                                   AdListener adListener,
                                   HeaderBiddingListener headerBiddingListener) {
    super(context, lineItem, adListener, headerBiddingListener);
    TAG = "MintegralVideoInterstitial";
    this.appContext = context;
    MintegralHelper.init(appContext, lineItem.getServerExtras());
    videoListener = new InterstitialVideoListener() {
      @Override
      public void onLoadSuccess(MBridgeIds mBridgeIds) {
        // Only logged: the ad listener hears of a load once the video has finished downloading in
        // onVideoLoadSuccess.
        LogUtil.d(TAG, "onLoadSuccess, waitVideoLoad");
      }

      @Override
      public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        //视频下载完成，广告可以展示
        LogUtil.d(TAG, "onVideoLoadSuccess");
        getAdListener().onAdLoaded();
      }

      @Override
      public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
        //加载或者下载失败
        LogUtil.d(TAG, "onVideoLoadFail: " + errorMsg);
        // The SDK message is appended to an internal error, so every video load failure reaches
        // the ad listener with the same error kind.
        getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError(errorMsg));
      }

      @Override
      public void onAdShow(MBridgeIds mBridgeIds) {
        LogUtil.d(TAG, "onAdShow");
        getAdListener().onAdShown();
      }

      @Override
      public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
        LogUtil.d(TAG, "onShowFail: " + errorMsg);
        // A failed show is reported to the ad listener as a close; no separate show-failure event
        // is sent here.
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
      }

      @Override
      public void onEndcardShow(MBridgeIds mBridgeIds) {
        LogUtil.d(TAG, "onEndcardShow");
      }

      @Override
      public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        LogUtil.d(TAG, "onAdClose, rewardInfo: " + rewardInfo);
        getAdListener().onAdClosed();
      }

      @Override
      public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // Only logged; closure reaches the ad listener through onAdClose.
        LogUtil.d(TAG, "onAdCloseWithIVReward, rewardInfo: " + rewardInfo);
      }
    };

    // Both IDs come from the server extras and feed the bid manager and whichever handler is built
    // below.
    String placementID = MintegralHelper.getPlacementId(lineItem.getServerExtras());
    String unitID = MintegralHelper.getAdUnitId(lineItem.getServerExtras());
    if (lineItem.isHeaderBidding()) {
      bidManager = new BidManager(placementID, unitID);
      MBBidInterstitialVideoHandler interstitialVideoHandler =
          new MBBidInterstitialVideoHandler(appContext, placementID, unitID);
      bidVideoHandler = interstitialVideoHandler;
      interstitialVideoHandler.setInterstitialVideoListener(videoListener);
    } else {
      MBInterstitialVideoHandler interstitialVideoHandler =
          new MBInterstitialVideoHandler(appContext, placementID, unitID);
      videoHandler = interstitialVideoHandler;
      videoHandler.setInterstitialVideoListener(videoListener);
    }
  }

  @Override
  public void headerBidding() {
    // The helper runs the bid through bidManager and reports to the header-bidding listener; only
    // a successful bid replaces the stored response.
    MintegralBidHelper.doHeaderBidding(bidManager,
        getHeaderBiddingListener(), new MintegralBidHelper.BidSuccessCallback() {
          @Override
          public void onSuccess(BidResponsed bidResponsed) {
            bidResponse = bidResponsed;
          }
        });
  }

  @Override
  public void notifyHeaderBiddingWin(BidWinNotice bidWinNotice) {
    // Sends the response stored by the latest successful headerBidding, along with the mediation
    // layer's win notice.
    MintegralBidHelper.sendWinNotice(appContext, bidResponse, bidWinNotice);
  }

  @Override
  public void notifyHeaderBiddingLoss(BidLossNotice bidLossNotice) {
    MintegralBidHelper.sendLossNotice(appContext, bidResponse, bidLossNotice);
  }

  @Override
  public void loadAd() {
    // The network config is fetched here only to log whether one exists; the mute setting below
    // comes from the AdConfig alone.
    MintegralVideoInterstitialConfig config =
        getNetworkConfigOrGlobal(MintegralVideoInterstitialConfig.class);
    // Check Has MintegralVideoInterstitialConfig
    LogUtil.d(TAG, config != null ? "Has MintegralVideoInterstitialConfig" :
        "Don't Has MintegralVideoInterstitialConfig");
    // Set PlayVideoMute: 1 = mute, 2 = not mute
    int playVideoMute;
    // For example, a muted AdConfig gives 1 and any other gives 2.
    if (getAdConfig().isMuted()) {
      playVideoMute = 1;
    } else {
      playVideoMute = 2;
    }
    LogUtil.d(TAG, "Use AdConfig PlayVideoMute");
    LogUtil.d(TAG, "playVideoMute: " + (playVideoMute == 1 ?
        "MUTE" : "NOT_MUTE"));

    if (bidVideoHandler != null) {
      LogUtil.d(TAG, "loadFromBid");
      // Mute is applied to the handler before its load call is issued.
      bidVideoHandler.playVideoMute(playVideoMute);
      // Loads the creative bound to the token of the stored bid response, which headerBidding must
      // already have set.
      bidVideoHandler.loadFromBid(bidResponse.getBidToken());
    } else {
      LogUtil.d(TAG, "load normal");
      videoHandler.playVideoMute(playVideoMute);
      videoHandler.load();
    }
  }

  @Override
  public boolean isReady() {
    if (bidVideoHandler != null) {
      // The bid handler reports readiness through isBidReady, and the plain handler through
      // isReady.
      return bidVideoHandler.isBidReady();
    } else {
      return videoHandler.isReady();
    }
  }

  @Override
  public void show(Context context) {
    // Shows through the same handler that loaded the ad.
    if (bidVideoHandler != null) {
      LogUtil.d(TAG, "showFromBid");
      bidVideoHandler.showFromBid();
    } else {
      LogUtil.d(TAG, "show normal");
      videoHandler.show();
    }
  }

  @Override
  public void destroy() {

  }
}
