/*
 * Wraps a Baidu full-screen video ad as a mediation interstitial that supports both normal loading
 * and header bidding. The constructor starts Baidu init and creates the ad and its listener only
 * for an Activity context; otherwise fullScreenAd stays null and startLoad reports a failure.
 * headerBidding, or loadAd in normal mode, starts the load. The video-downloaded callback then
 * reads the ad's eCPM level and reports to the bidding listener or the interstitial listener
 * depending on the line item's mode. In bidding mode loadAd only checks readiness, and win and
 * loss notices are forwarded to the Baidu ad.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;
import com.tornerel.ads.mediation.helper.BaiduHelper;

public class BaiduFullScreenVideo extends BaseInterstitial {
  private Context context;
  /**
   * Set only when an Activity was given. startLoad uses it to decide between loading and reporting
   * failure.
   */
  private boolean isActivityContext;
  private FullScreenVideoAd fullScreenAd;
  /**
   * Kept so every callback can choose between the bidding path and the normal load path.
   */
  private ILineItem lineItem;

  public BaiduFullScreenVideo(Context context, ILineItem lineItem,
                              AdListener adListener,
                              HeaderBiddingListener headerBiddingListener) {
    super(context, lineItem, adListener, headerBiddingListener);
    this.lineItem = lineItem;
    BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
    if (context instanceof Activity) {
      this.context = context;
      isActivityContext = true;
      fullScreenAd = new FullScreenVideoAd(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()), new FullScreenVideoAd.FullScreenVideoAdListener() {
        @Override
        public void onAdLoaded() {
          LogUtil.d(TAG, "onAdLoaded");
        }

        // Video download success, not onAdLoaded, counts as load completion, because onAdLoaded
        // only logs.
        @Override
        public void onVideoDownloadSuccess() {
            LogUtil.d(TAG, "onVideoDownloadSuccess");
          // Bidding
          String eCPMLevel = fullScreenAd.getECPMLevel(); // 获取ecpmLevel
            /*
              获取到的ecpmLevel是一个string字符串，统一按“分”单位返回，
              示例：eCPMLevel=2000 ，表明此视频的eCPM为20 RMB/千次
            */
          LogUtil.d(TAG, "eCPMLevel: " + eCPMLevel + " cent");
          // eCPM stays 0 when the level is empty or fails to parse. Otherwise cents are divided by
          // 100, so "1550" gives 15.5.
          float eCPM = 0;
          if (!TextUtils.isEmpty(eCPMLevel)) {
            try {
              eCPM = Float.parseFloat(eCPMLevel) / 100;
            } catch (Exception | Error e) {
              e.printStackTrace();
            }
          }
          LogUtil.d(TAG, "eCPM: " + eCPM);

          // Bidding/Normal
          if (lineItem.isHeaderBidding()) {
            LogUtil.d(TAG, "isHeaderBidding, bidding success realEcpm is : " + eCPM);
            // In bidding mode the parsed eCPM is always bid, even when it is 0.
            getHeaderBiddingListener().onBidSuccess(HeaderBiddingResponse.Builder()
                .setECPM(eCPM)
                .build());
          } else {
            // With useEcpmLevel on, a positive eCPM replaces the line item's eCPM before the ad is
            // reported loaded. A zero eCPM, including one from an unparsable level, fails the load
            // instead. Without useEcpmLevel the ad is reported loaded and the line item's eCPM is
            // left unchanged.
            if (BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
              if (eCPM > 0) {
                lineItem.updateEcpm(eCPM);
                LogUtil.d(TAG, "updateEcpm: " + eCPM);
                getInterstitialAdListener().onAdLoaded();
              } else {
                getInterstitialAdListener().onAdFailedToLoad(BaiduHelper.getInvalidEcpmLevelError("0"));
              }
            } else {
              LogUtil.d(TAG, "not useEcpmLevel or bidding");
              getInterstitialAdListener().onAdLoaded();
            }
          }
        }

        @Override
        public void onVideoDownloadFailed() {
          LogUtil.d(TAG, "onVideoDownloadFailed");
          // Routes the failure to whichever listener matches the mode: onBidFailed when bidding,
          // onAdFailedToLoad otherwise.
          if (lineItem.isHeaderBidding()) {
            LogUtil.d(TAG, "onBiddingError");
            getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR()
                .appendError("onVideoDownloadFailed"));
          } else {
            getInterstitialAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
                .appendError("onVideoDownloadFailed"));
          }
        }

        @Override
        public void onAdShow() {
          LogUtil.d(TAG, "onAdShow");
          getInterstitialAdListener().onAdShown();
        }

        @Override
        public void onAdClick() {
          LogUtil.d(TAG, "onAdClick");
          getInterstitialAdListener().onAdClicked();
        }

        @Override
        public void onAdClose(float playScale) {
          LogUtil.d(TAG, "onAdClose: " + playScale);
          getInterstitialAdListener().onAdClosed();
        }

        @Override
        public void onAdFailed(String msg) {
          LogUtil.d(TAG, "onAdFailed: " + msg);
          // Same routing as a video download failure, with Baidu's message appended to an
          // INTERNAL_ERROR.
          if (lineItem.isHeaderBidding()) {
            LogUtil.d(TAG, "onBiddingError");
            getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR()
                .appendError(msg));
          } else {
            getInterstitialAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
                .appendError(msg));
          }
        }

        @Override
        public void playCompletion() {
          LogUtil.d(TAG, "playCompletion");
          getInterstitialAdListener().onVideoCompleted();
        }

        @Override
        public void onAdSkip(float playScale) {
          LogUtil.d(TAG, "onAdSkip: " + playScale);
          getInterstitialAdListener().onVideoCompleted();
        }
      });
    } else {
      LogUtil.e(TAG, "Must Use Activity Context.");
    }
  }


  @Override
  public void headerBidding() {
    LogUtil.d(TAG, "headerBidding");
    // The bid result arrives later through onVideoDownloadSuccess or a failure callback, not from
    // this call.
    startLoad();
  }

  @Override
  public void notifyHeaderBiddingWin(BidWinNotice winNotice) {
    LogUtil.d(TAG, "notifyHeaderBiddingWin");
    // Only a BID win is forwarded. The beat price is multiplied by 100 to return to the cent unit
    // of the eCPM level, so 20.0 becomes "2000.0". Other win types leave the ad untouched.
    if (winNotice.getWinType() == BidWinNotice.WinType.BID) {
      fullScreenAd.biddingSuccess(String.valueOf(winNotice.getBeatPrice() * 100.0));
    }
  }

  @Override
  public void notifyHeaderBiddingLoss(BidLossNotice lossNotice) {
    LogUtil.d(TAG, "notifyHeaderBiddingLoss");
    // Only a BID loss is forwarded to the ad; other loss types do nothing.
    if (lossNotice.getLossType() == BidLossNotice.LossType.BID) {
      fullScreenAd.biddingFail("203");
    }
  }

  @Override
  public void loadAd() {
    // In bidding mode the ad was already loaded by headerBidding, so loadAd only reports the
    // result of isReady.
    if (lineItem.isHeaderBidding()) {
      LogUtil.d(TAG, "loadAd_headerBidding");
      if (isReady()) {
        LogUtil.d(TAG, "Ad is ready");
        getInterstitialAdListener().onAdLoaded();
      } else {
        LogUtil.d(TAG, "Ad not ready.");
        getInterstitialAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR()
            .appendError("Ad not Ready"));
      }
    } else {
      LogUtil.d(TAG, "loadAd_normal");
      startLoad();
    }
  }

  private void startLoad() {
    // Without an Activity, fullScreenAd is null, so failure is reported instead. Bidding gets
    // INTERNAL_ERROR and normal loading gets INVALID_REQUEST.
    if (isActivityContext) {
      fullScreenAd.load();
    } else {
      if (lineItem.isHeaderBidding()) {
        getHeaderBiddingListener().onBidFailed(AdError.INTERNAL_ERROR()
            .appendError("Context is Not Activity"));
      } else {
        getInterstitialAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST()
            .appendError("Context is Not Activity"));
      }
    }
  }

  @Override
  public boolean isReady() {
    // The null check covers the non-Activity case, where no ad was created.
    return fullScreenAd != null && fullScreenAd.isReady();
  }

  @Override
  public void show(Context context) {
    // Ignores the context argument; the ad shows with the Activity given at construction.
    fullScreenAd.show();
  }

  @Override
  public Object getNetworkAd() {
    return fullScreenAd;
  }

  @Override
  public void destroy() {
  }
}
