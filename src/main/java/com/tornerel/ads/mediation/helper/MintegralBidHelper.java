/*
 * Adapts the Mintegral bid manager to the header-bidding listener. doHeaderBidding sets a listener
 * on the bid manager, starts the bid, turns the string price into an eCPM, and hands the raw bid
 * response to the caller's callback before success is signalled. The caller keeps that response
 * and later passes it to sendWinNotice or sendLossNotice. Those forward the auction outcome to the
 * SDK only when a response exists.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;

public class MintegralBidHelper {
    private static final String TAG = "MintegralBidHelper";

    /**
     * Gets the bid response before the header-bidding listener hears of the bid, so the adapter
     * holds it when the host loads.
     */
    public interface BidSuccessCallback {
        void onSuccess(BidResponsed bidResponse);
    }

    /**
     * Asks Mintegral for a bid. A price that is not a number fails the bid like no bid at all.
     */
    public static void doHeaderBidding(BidManager bidManager, final HeaderBiddingListener listener,
                                       final BidSuccessCallback callback) {
        // The listener must be set before bid() below, or the result would have nowhere to go.
        bidManager.setBidListener(new BidManager.BidListener() {
            @Override
            public void onFailed(String errorMsg) {
                LogUtil.d(TAG, "bid onFailed: " + errorMsg);
                listener.onBidFailed(AdError.NO_FILL().appendError(errorMsg));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponse) {
                LogUtil.d(TAG, "bid onSuccessed, price: " + bidResponse.getPrice());
                float price;
                try {
                    // The price arrives as a string: "1.25" parses to 1.25f and becomes the eCPM,
                    // while an unparsable or null price lands in the catch.
                    price = Float.parseFloat(bidResponse.getPrice());
                } catch (Exception e) {
                    listener.onBidFailed(AdError.INTERNAL_ERROR().appendError("Invalid Price: " + bidResponse.getPrice()));
                    return;
                }
                callback.onSuccess(bidResponse);
                // The eCPM is the parsed price unchanged; no unit conversion is applied here.
                listener.onBidSuccess(HeaderBiddingResponse.Builder().setECPM(price).build());
            }
        });
        bidManager.bid();
    }

    /**
     * Without a bid response (the bid failed or never ran) there is nothing to notify.
     */
    public static void sendWinNotice(Context context, BidResponsed bidResponse, BidWinNotice notice) {
        LogUtil.d(TAG, "sendWinNotice, has bid response: " + (bidResponse != null));
        if (bidResponse != null) {
            bidResponse.sendWinNotice(context);
        }
    }

    public static void sendLossNotice(Context context, BidResponsed bidResponse, BidLossNotice notice) {
        LogUtil.d(TAG, "sendLossNotice, has bid response: " + (bidResponse != null));
        if (bidResponse != null) {
            // The loss type from the auction notice is sent as its String.valueOf text; for
            // example, loss type 2 becomes "2".
            bidResponse.sendLossNotice(context, String.valueOf(notice.getLossType()));
        }
    }
}
