/*
 * Adapts the network's plain interstitial handler to BaseInterstitial. The constructor sets up the
 * SDK from the server extras and builds a listener that forwards load, show, click and close
 * events to AdListener. It then creates the handler from a property map holding the placement and
 * unit ids. loadAd preloads and show displays through that single handler.
 */
package com.tornerel.ads.mediation.interstitial;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.MintegralHelper;

import java.util.HashMap;

public class MobvistaImageInterstitial extends BaseInterstitial {
    private MBInterstitialHandler interstitialHandler;
    private InterstitialListener interstitialListener;

    public MobvistaImageInterstitial(Context context,
                                     ILineItem lineItem,
                                     AdListener adListener) {
        super(context, lineItem, adListener);

        TAG = "MintegralNormalInterstitial";
        MintegralHelper.init(context, lineItem.getServerExtras());

        // A load failure becomes INTERNAL_ERROR with the SDK message appended. A show failure is
        // passed on as onAdClosed, so both show failure and a real close end in the same call.
        interstitialListener = new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess(MBridgeIds ids) {
                getAdListener().onAdLoaded();
            }

            @Override
            public void onInterstitialLoadFail(MBridgeIds ids, String errorMsg) {
                LogUtil.d(TAG, "onInterstitialLoadFail: " + errorMsg);
                getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError(errorMsg));
            }

            @Override
            public void onInterstitialShowSuccess(MBridgeIds ids) {
                LogUtil.d(TAG, "onInterstitialShowSuccess");
                getAdListener().onAdShown();
            }

            @Override
            public void onInterstitialShowFail(MBridgeIds ids, String errorMsg) {
                LogUtil.d(TAG, "onInterstitialShowFail: " + errorMsg);
                getAdListener().onAdClosed();
            }

            @Override
            public void onInterstitialAdClick(MBridgeIds ids) {
                LogUtil.d(TAG, "onInterstitialAdClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onInterstitialClosed(MBridgeIds ids) {
                LogUtil.d(TAG, "onInterstitialClosed");
                getAdListener().onAdClosed();
            }
        };

        // The handler receives its ids through this map: the placement id under the SDK's constant
        // key, and the unit id under the literal key unit_id.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, MintegralHelper.getPlacementId(lineItem.getServerExtras()));
        properties.put("unit_id", MintegralHelper.getAdUnitId(lineItem.getServerExtras()));
        interstitialHandler = new MBInterstitialHandler(context, properties);
        interstitialHandler.setInterstitialListener(interstitialListener);
    }

    @Override
    public void loadAd() {
        interstitialHandler.preload();
    }

    @Override
    public void show(Context context) {
        // The passed context is not used; showing goes through the handler built in the
        // constructor.
        interstitialHandler.show();
    }

    @Override
    public void destroy() {

    }
}
