/*
 * Adapts an interstitial SDK to the CustomInterstitial contract. The constructor initializes the
 * SDK with the app id from the server extras and keeps the line item. loadAd later reads the pos
 * id from it, requests one ad, and stores the loaded ad. isReady needs that stored ad to exist and
 * still be valid. show attaches a display listener to the stored ad before showing it, forwarding
 * show, click and close to the interstitial listener and reporting display errors as load
 * failures. A successful load must therefore come before show.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomInterstitial;
import com.tornerel.ads.mediation.helper.YKYHelper;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

public class YKYInterstitial extends CustomInterstitial {

  @Override
  public String getNetworkSdkVersion() {
    return YKYHelper.getNetworkVersion();
  }

  @Override
  public String getMediationVersion() {
    // The mediation version is a fixed string, while the network version comes from the helper.
    return "2.9.1.5.0";
  }

  private InterstitialAd interstitialAd;
  private Context appContext;
  /**
   * Kept so that each loadAd can read the pos id from the server extras.
   */
  private ILineItem lineItem;

  public YKYInterstitial(Context context, ILineItem lineItem) {
    super(context, lineItem);

    appContext = context.getApplicationContext();
    this.lineItem = lineItem;
    String appId = YKYHelper.getAppId(lineItem.getServerExtras());
    YKYHelper.init(context, appId);
  }

  @Override
  protected void loadAd() {
    // The muted flag is read here only for logging and is not set on the request.
    boolean muted = getAdConfig().isMuted();
    LogUtil.d(TAG, "AdConfig muted: " + muted);

    // Asks for one ad per request. A pos id from the server extras that is null, empty or not a
    // whole number, for example "12a", fails the load as an invalid request.
    InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
    String posId = YKYHelper.getPosId(lineItem.getServerExtras());
    try {
      // 设置插屏广告的位置ID
      builder.setAdCount(1).setPosId(Long.parseLong(posId));
    } catch (NumberFormatException e) {
      getAdListener().onAdFailedToLoad(AdError.INVALID_REQUEST().appendError("pos_id: " + posId));
      return;
    }
    // 构造 InterstitialAdRequest 对象，通过该对象拉取广告
    InterstitialAdRequest adRequest = builder.build();
    // 加载广告
    InterstitialAd.load(adRequest, new InterstitialAd.InterstitialAdLoadListener() {
      @Override
      public void onAdLoadError(int code, String msg) {
        // 广告加载错误
        LogUtil.e(TAG, "onAdLoadError, code :" + code + ", msg: " + msg);
        // The numeric code is mapped to a LoadResult and then to an AdError by the helper; the
        // message is only logged.
        getAdListener().onAdFailedToLoad(YKYHelper.getAdError(YKYHelper.LoadResult.fromCode(code)));
      }

      @Override
      public void onAdLoaded(InterstitialAd ad) {
        // 广告加载完成回调
        LogUtil.d(TAG, "onAdLoaded");

        // The ad is stored before onAdLoaded fires, so isReady and show can find it as soon as the
        // listener reacts.
        interstitialAd = ad;
        getAdListener().onAdLoaded();
      }
    });
  }

  @Override
  protected boolean isReady() {
    // Needs both a completed load and the SDK still reporting the stored ad as valid.
    return interstitialAd != null && interstitialAd.isValid();
  }

  @Override
  protected void show(Activity activity) {
    // The display listener is attached at show time and replaces any earlier one; this needs an
    // interstitialAd set by a prior successful load.
    interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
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
      public void onAdClosed() {
        LogUtil.d(TAG, "onAdClosed");
        getInterstitialAdListener().onAdClosed();
      }

      @Override
      public void onAdError(int code, String msg) {
        LogUtil.e(TAG, "onAdError, code : " + code + ", msg: " + msg);
        // Display errors go through the interstitial listener's load-failure callback, with the
        // code mapped the same way as for load errors.
        getInterstitialAdListener().onAdFailedToLoad(
            YKYHelper.getAdError(YKYHelper.LoadResult.fromCode(code)));
      }

      @Override
      public void onAdDetailClosed(int detailType) {
        LogUtil.d(TAG, "onAdDetailClosed");
      }
    });
    interstitialAd.show();
  }

  @Override
  protected void destroy() {
  }

  @Override
  public Object getNetworkAd() {
    // Returns the SDK ad object, which stays null until a load succeeds.
    return interstitialAd;
  }
}
