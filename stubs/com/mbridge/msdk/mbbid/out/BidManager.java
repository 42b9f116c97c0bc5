// Stand-in for the Mintegral SDK's header-bidding request: answers with the price and token
// MBridgeSDK.setFill gave the unit, or fails. Not the real SDK.
package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.MBridgeSDK;

public class BidManager {
    private final String unitId;
    private BidListener listener;

    public interface BidListener {
        void onFailed(String errorMsg);

        void onSuccessed(BidResponsed bidResponsed);
    }

    /**
     * The placement id is dropped and bids look up the fill by unit id alone, while the real SDK
     * sends both ids in its bid request.
     */
    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListener listener) {
        this.listener = listener;
    }

    public void bid() {
        final MBridgeSDK.Fill fill = MBridgeSDK.getFill(unitId);
        final boolean initialized = MBridgeSDK.isInitialized();
        MBridgeSDK.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onFailed("sdk not initialized");
                } else if (fill == null || fill.bidToken == null) {
                    listener.onFailed("no bid");
                } else {
                    listener.onSuccessed(new BidResponsed(unitId, fill.bidPrice, fill.bidToken));
                }
            }
        });
    }
}
