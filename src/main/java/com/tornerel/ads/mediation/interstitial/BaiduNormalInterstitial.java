/*
 * Wraps a Baidu express interstitial as a mediation interstitial without header bidding. The
 * constructor starts Baidu init and creates the ad with its listener only for an Activity context.
 * loadAd waits for BaiduHelper's init listener to report success before calling load, and
 * loadPending ensures only a load this object started is reported as loaded. Failure and no-fill
 * callbacks clear the flag and notify the ad listener. isReady, show and destroy all act on the
 * same expressAd.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.BaiduHelper;

public class BaiduNormalInterstitial extends BaseInterstitial {
  private ExpressInterstitialAd expressAd;
  private Context context;
  /**
   * Set just before load and cleared by the first loaded, failed or no-ad callback. A later
   * onADLoaded with no pending load is therefore not reported again.
   */
  private boolean loadPending;

  public BaiduNormalInterstitial(Context context, ILineItem lineItem,
                                 AdListener adListener) {
    super(context, lineItem, adListener);
    this.context = context;
    BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
    if (this.context instanceof Activity) {
      expressAd = new ExpressInterstitialAd(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()));
      expressAd.setLoadListener(new ExpressInterstitialListener() {
        @Override
        public void onADLoaded() {
          LogUtil.d(TAG, "onADLoaded");
          // Reports loaded only while a load is pending, then clears the flag.
          if (loadPending) {
            loadPending = false;
            getAdListener().onAdLoaded();
          }
        }

        @Override
        public void onAdClick() {
          LogUtil.d(TAG, "onAdClick");
          getAdListener().onAdClicked();
        }

        @Override
        public void onAdClose() {
          LogUtil.d(TAG, "onAdClose");
          getAdListener().onAdClosed();
        }

        @Override
        public void onAdFailed(int code, String msg) {
          LogUtil.e(TAG, "onAdFailed: code : " + code + ", msg: " + msg);
          loadPending = false;
          // Only Baidu's message is appended to the error; the numeric code is only logged.
          getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError(msg));
        }

        @Override
        public void onADExposed() {
          LogUtil.d(TAG, "onADExposed");
          getAdListener().onAdShown();
        }

        @Override
        public void onADExposureFailed() {
          LogUtil.d(TAG, "onADExposureFailed");
        }

        @Override
        public void onLpClosed() {
          LogUtil.d(TAG, "onLpClosed");
        }

        @Override
        public void onNoAd(int reason, String msg) {
          LogUtil.e(TAG, "onNoAd: code : " + reason + ", msg: " + msg);
          loadPending = false;
          // No ad is reported as NO_FILL, unlike onAdFailed's INTERNAL_ERROR; both clear the
          // pending flag.
          getAdListener().onAdFailedToLoad(AdError.NO_FILL().appendError(msg));
        }

        // Cache, video and exposure-failure callbacks only log and change no state.
        @Override
        public void onAdCacheSuccess() {
          LogUtil.d(TAG, "onAdCacheSuccess");
        }

        @Override
        public void onVideoDownloadSuccess() {
          LogUtil.d(TAG, "onVideoDownloadSuccess");
        }

        @Override
        public void onVideoDownloadFailed() {
          LogUtil.d(TAG, "onVideoDownloadFailed");
        }

        @Override
        public void onAdCacheFailed() {
          LogUtil.d(TAG, "onAdCacheFailed");
        }
      });
    } else {
      LogUtil.e(TAG, "Must Use Activity Context.");
    }
  }


  @Override
  public void loadAd() {
    // The Activity check is repeated because expressAd exists only for an Activity. load runs only
    // inside the init listener's onSuccess, so if init never succeeds, this class reports neither
    // a load nor a failure.
    if (context instanceof Activity) {
      BaiduHelper.registerInitListener(new BaiduHelper.InitListener() {
        @Override
        public void onSuccess() {
          LogUtil.d(TAG, "Init onSuccess");
          loadPending = true;
          expressAd.load();
        }
      });
    } else {
      getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST().appendError("Context is Not Activity"));
    }
  }

  @Override
  public boolean isReady() {
    // expressAd is only created for an Activity context
    return expressAd != null && expressAd.isReady();
  }

  @Override
  public void show(Context context) {
    expressAd.show();
  }

  @Override
  public Object getNetworkAd() {
    return expressAd;
  }

  @Override
  public void destroy() {
    // expressAd is null when the context was not an Activity, so destroy skips it.
    if (expressAd != null) {
      expressAd.destroy();
    }
  }
}
