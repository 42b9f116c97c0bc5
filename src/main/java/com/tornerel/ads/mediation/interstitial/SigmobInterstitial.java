/*
 * Adapts the Sigmob interstitial SDK to the CustomInterstitial contract and only works with an
 * Activity context. Only when given one does the constructor initialize the SDK with the app id
 * and key from the server extras, build a request for the placement, and attach a listener. That
 * listener sends load, click and close events to the ad listener, and video start and end to the
 * interstitial listener. loadAd checks the stored context again and fails the request as invalid
 * if it is not an Activity. show reports the ad as shown right after calling the SDK.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomInterstitial;
import com.tornerel.ads.mediation.helper.SigmobHelper;

public class SigmobInterstitial extends CustomInterstitial {

  @Override
  public String getNetworkSdkVersion() {
    return SigmobHelper.getSdkVersion();
  }

  @Override
  public String getMediationVersion() {
    return SigmobHelper.getMediationVersion();
  }

  /**
   * Set only when the constructor received an Activity, so it doubles as the flag that setup
   * completed.
   */
  private Context hostContext;
  private WindInterstitialAd interstitialAd;
  private WindInterstitialAdRequest adRequest;

  public SigmobInterstitial(Context context, ILineItem lineItem) {
    super(context, lineItem);
    // With a non-Activity context the constructor returns early, leaving hostContext, adRequest
    // and interstitialAd null; loadAd and isReady both account for that.
    if (!(context instanceof Activity)) {
      LogUtil.e(TAG, "Must Use Activity Context.");
      return;
    }
    String appId = SigmobHelper.getAppId(lineItem.getServerExtras());
    String appKey = SigmobHelper.getAppKey(lineItem.getServerExtras());
    SigmobHelper.init(context, appId, appKey);
    hostContext = context;
    String placementId = SigmobHelper.getPlacementId(lineItem.getServerExtras());
    // The request carries only the placement id; its two other arguments are passed as null.
    adRequest = new WindInterstitialAdRequest(placementId, null, null);
    interstitialAd = new WindInterstitialAd(adRequest);
    interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
      @Override
      public void onInterstitialAdLoadSuccess(String placementId) {
        LogUtil.d(TAG, "onInterstitialAdLoadSuccess");
        getAdListener().onAdLoaded();
      }

      @Override
      public void onInterstitialAdPreLoadSuccess(String placementId) {
        // Preload results are only logged; the load outcome comes from the load success and load
        // error callbacks.
        LogUtil.d(TAG, "onInterstitialAdPreLoadSuccess");
      }

      @Override
      public void onInterstitialAdPreLoadFail(String placementId) {
        LogUtil.d(TAG, "onInterstitialAdPreLoadFail");
      }

      @Override
      public void onInterstitialAdPlayStart(String placementId) {
        LogUtil.d(TAG, "onInterstitialAdPlayStart");
        // Video start and end go to the interstitial-specific listener, not the general ad
        // listener.
        getInterstitialAdListener().onVideoStarted();
      }

      @Override
      public void onInterstitialAdPlayEnd(String placementId) {
        LogUtil.d(TAG, "onInterstitialAdPlayEnd");
        getInterstitialAdListener().onVideoCompleted();
      }

      @Override
      public void onInterstitialAdClicked(String placementId) {
        LogUtil.d(TAG, "onInterstitialAdClicked");
        getAdListener().onAdClicked();
      }

      @Override
      public void onInterstitialAdClosed(String placementId) {
        LogUtil.d(TAG, "onInterstitialAdClosed");
        getAdListener().onAdClosed();
      }

      @Override
      public void onInterstitialAdLoadError(WindAdError error, String placementId) {
        LogUtil.e(TAG, "onInterstitialAdLoadError: " + error.toString());
        // The helper converts the SDK error into a mediation AdError.
        getAdListener().onAdFailedToLoad(SigmobHelper.getAdError(error));
      }

      @Override
      public void onInterstitialAdPlayError(WindAdError error, String placementId) {
        // Play errors are only logged and reach neither listener.
        LogUtil.e(TAG, "onInterstitialAdPlayError: " + error.toString());
      }
    });
  }

  @Override
  protected void loadAd() {
    // Because hostContext is non-null only after full setup, this check also keeps loadAd from
    // touching a null interstitialAd.
    if (hostContext instanceof Activity) {
      interstitialAd.loadAd();
    } else {
      getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST().appendError("Context Is Not Activity"));
    }
  }

  @Override
  protected boolean isReady() {
    // The null check covers the constructor's early return, so a non-Activity instance never
    // reports ready.
    return interstitialAd != null && interstitialAd.isReady();
  }

  @Override
  protected void show(Activity activity) {
    // A null activity only logs an error, and no listener event is sent.
    if (activity != null) {
      showAd(activity);
    } else {
      LogUtil.e(TAG, "Cannot To Show, Context Is Not Activity");
    }
  }

  private void showAd(Activity activity) {
    interstitialAd.show(null);
    // onAdShown is reported as soon as the SDK's show call returns, not from an SDK callback.
    getAdListener().onAdShown();
  }

  @Override
  protected void destroy() {
  }
}
