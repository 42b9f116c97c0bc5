/*
 * Adapts the Baidu splash SDK to the mediation layer for both ordinary loading and header bidding.
 * The constructor initialises the SDK and, only when the context is an Activity, creates the
 * SplashAd with a listener that turns load, show, click and dismiss events into calls on the
 * splash or header-bidding listener. In header bidding, headerBidding() performs the network load
 * and reports the price, loadAd later only reports readiness, and win and loss notices are passed
 * back to the SplashAd. In normal mode loadAd requests the ad directly, and the eCPM level may
 * gate or reprice the line item.
 */
package com.tornerel.ads.mediation.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomSplash;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;
import com.tornerel.ads.mediation.helper.BaiduHelper;

public class BaiduSplash extends CustomSplash {
    private Context context;
    private ILineItem lineItem;
    private SplashAd splashAd;
    private SplashAdListener splashAdListener;
    private boolean showRequested;

    public BaiduSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
        BaiduHelper.init(context, BaiduHelper.getAppId(lineItem.getServerExtras()));
        this.context = context;
        this.lineItem = lineItem;
        // With a non-Activity context no listener or SplashAd is created, so splashAd stays null;
        // loadSplashAd and destroy check for this case.
        if (context instanceof Activity) {
            splashAdListener = new SplashInteractionListener() {
                @Override
                public void onADLoaded() {
                    LogUtil.d(TAG, "onADLoaded");
                    // The network reports an eCPM level string that is divided by 100 below, so
                    // "250" becomes 2.5; an empty, null or unparsable value falls back to 0.
                    String eCPMLevel = splashAd.getECPMLevel();
                    LogUtil.d(TAG, "eCPMLevel: " + eCPMLevel + " cent");
                    float eCPM;
                    if (!TextUtils.isEmpty(eCPMLevel)) {
                        try {
                            eCPM = Float.parseFloat(eCPMLevel) / 100f;
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                            eCPM = 0f;
                        }
                    } else {
                        eCPM = 0f;
                    }
                    LogUtil.d(TAG, "eCPM: " + eCPM);
                    // A bidding line item always reports success here with the parsed price, even
                    // when it is 0; the splash listener hears about the ad only later, through
                    // loadAd.
                    if (lineItem.isHeaderBidding()) {
                        LogUtil.d(TAG, "isHeaderBidding, bidding success realEcpm is : " + eCPM);
                        getHeaderBiddingListener().onBidSuccess(
                                HeaderBiddingResponse.Builder().setECPM(eCPM).build());
                    } else {
                        // When the server extras enable the eCPM level, the parsed price replaces
                        // the line item's eCPM, and a price of 0 (including a parse failure) fails
                        // the load instead of reporting it as loaded.
                        if (BaiduHelper.useEcpmLevel(lineItem.getServerExtras())) {
                            if (eCPM > 0) {
                                lineItem.updateEcpm(eCPM);
                                LogUtil.d(TAG, "updateEcpm: " + eCPM);
                                getSplashAdListener().onAdLoaded();
                            } else {
                                getSplashAdListener().onAdFailedToLoad(
                                        BaiduHelper.getInvalidEcpmLevelError("0"));
                            }
                        } else {
                            LogUtil.d(TAG, "not useEcpmLevel or bidding");
                            getSplashAdListener().onAdLoaded();
                        }
                    }
                }

                @Override
                public void onAdPresent() {
                    LogUtil.d(TAG, "onAdPresent");
                    getSplashAdListener().onAdShown();
                }

                @Override
                public void onAdFailed(String message) {
                    LogUtil.d(TAG, "onAdFailed: " + message);
                    // Failures go to whichever listener started the request: the bidding listener
                    // for header bidding, the splash listener otherwise.
                    if (lineItem.isHeaderBidding()) {
                        LogUtil.d(TAG, "onBiddingError");
                        getHeaderBiddingListener().onBidFailed(
                                AdError.INTERNAL_ERROR().appendError(message));
                    } else {
                        getSplashAdListener().onAdFailedToLoad(
                                AdError.INTERNAL_ERROR().appendError(message));
                    }
                }

                @Override
                public void onAdClick() {
                    LogUtil.d(TAG, "onAdClick");
                    getSplashAdListener().onAdClicked();
                }

                @Override
                public void onAdCacheSuccess() {
                    LogUtil.d(TAG, "onAdCacheSuccess");
                }

                @Override
                public void onAdCacheFailed() {
                    LogUtil.d(TAG, "onAdCacheFailed");
                }

                @Override
                public void onAdDismissed() {
                    LogUtil.d(TAG, "onAdDismissed");
                    getSplashAdListener().onAdClosed();
                }

                @Override
                public void onLpClosed() {
                    LogUtil.d(TAG, "onLpClosed");
                }
            };
            // The download-confirm policy from BaiduHelper is the only request parameter set.
            splashAd = new SplashAd(this.context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()),
                    new RequestParameters.Builder()
                            .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                            .build()
                    , splashAdListener);
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return BaiduHelper.getSdkVersion();
    }

    @Override
    public void headerBidding() {
        LogUtil.d(TAG, "headerBidding");
        loadSplashAd();
    }

    @Override
    protected void notifyHeaderBiddingWin(BidWinNotice notice) {
        LogUtil.d(TAG, "notifyHeaderBiddingWin");
        // Only a win of type BID is passed on; the beat price is multiplied by 100 and sent as a
        // string, so 2.5 is sent as "250.0".
        if (notice.getWinType() == BidWinNotice.WinType.BID) {
            splashAd.biddingSuccess(String.valueOf(notice.getBeatPrice() * 100.0));
        }
    }

    @Override
    protected void notifyHeaderBiddingLoss(BidLossNotice notice) {
        LogUtil.d(TAG, "notifyHeaderBiddingLoss");
        // Only a loss of type BID is reported to the network, and it always uses the fixed string
        // "203".
        if (notice.getLossType() == BidLossNotice.LossType.BID) {
            splashAd.biddingFail("203");
        }
    }

    @Override
    public void loadAd() {
        // For header bidding the ad was already loaded by headerBidding(), so this only reports
        // whether it is ready instead of requesting it again.
        if (lineItem.isHeaderBidding()) {
            LogUtil.d(TAG, "loadAd_headerBidding");
            if (isReady()) {
                LogUtil.d(TAG, "Ad is ready");
                getSplashAdListener().onAdLoaded();
            } else {
                LogUtil.d(TAG, "Ad not ready.");
                getSplashAdListener().onAdFailedToLoad(
                        AdError.INTERNAL_ERROR().appendError("Ad not Ready"));
            }
        } else {
            LogUtil.d(TAG, "loadAd_normal");
            loadSplashAd();
        }
    }

    private void loadSplashAd() {
        // The failure reported for a non-Activity context depends on the mode: an internal error
        // goes to the bidding listener, an invalid request to the splash listener.
        if (context instanceof Activity) {
            splashAd.load();
        } else {
            if (lineItem.isHeaderBidding()) {
                getHeaderBiddingListener().onBidFailed(
                        AdError.INTERNAL_ERROR().appendError("Context is Not Activity"));
            } else {
                getSplashAdListener().onAdFailedToLoad(
                        AdError.INVALID_REQUEST().appendError("Context Is Not Activity"));
            }
        }
    }

    @Override
    protected View getAdView() {
        // showRequested makes show() run once; later calls just return the container the ad was
        // shown into.
        if (!showRequested) {
            showRequested = true;
            splashAd.show(getContainer());
        }
        return getContainer();
    }

    @Override
    public Object getNetworkAd() {
        return splashAd;
    }

    @Override
    protected void destroy() {
        // splashAd is null when the constructor got a non-Activity context.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public String getMediationVersion() {
        return "9.241.0";
    }
}
