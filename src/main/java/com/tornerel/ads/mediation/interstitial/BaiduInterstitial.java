/*
 * Picks the Baidu interstitial implementation for each line item from the interstitial mode in its
 * server extras, and reports the Baidu SDK version and this adapter's version.
 */
package com.tornerel.ads.mediation.interstitial;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.core.custom.multi.CustomMultiInterstitial;
import com.tornerel.ads.mediation.helper.BaiduHelper;

public class BaiduInterstitial extends CustomMultiInterstitial {
  @Override
  public String getNetworkSdkVersion() {
    return BaiduHelper.getSdkVersion();
  }

  public BaiduInterstitial(Context context, ILineItem lineItem) {
    super(context, lineItem);
  }

  @Override
  protected BaseInterstitial createInterstitial(Context context, ILineItem lineItem) {
    // Mode 1 builds the full-screen video, which also takes the header-bidding listener, and mode
    // 0 builds the express interstitial. Any other mode returns null.
    int interstitialMode = BaiduHelper.getInterstitialMode(lineItem.getServerExtras());
    switch (interstitialMode) {
      case 1:
        return new BaiduFullScreenVideo(context, lineItem, getAdListener(), getHeaderBiddingListener());
      case 0:
        return new BaiduNormalInterstitial(context, lineItem, getAdListener());
      default:
        break;
    }
    return null;
  }

  @Override
  public String getMediationVersion() {
    return "9.241.0";
  }
}
