// Stand-in for the Mintegral (MBridge) ad SDK: init, the fills a test or the example sets, and the
// ad life cycle the handlers share, answered on the main looper. Not the real SDK.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public static final String SDK_VERSION = "MAL_16.2.27";
    private static final Map<String, Fill> FILLS = new HashMap<>();
    private static boolean initialized;

    public interface InitListener {
        void onInitSuccess();

        void onInitFail(String errorMsg);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Needs an app id and an app key; loads before a successful init fail. */
    public static void init(Context context, String appId, String appKey, final InitListener listener) {
        final boolean ok = context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        initialized |= ok;
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail("app id or app key is empty");
                }
            }
        });
    }

    /**
     * Makes loads of this unit fill. With a bid token, bids for the unit answer with it and its
     * price; reward is what closing the shown ad gives (null: none).
     */
    public static void setFill(String unitId, String bidPrice, String bidToken, RewardInfo reward) {
        FILLS.put(unitId, new Fill(bidPrice, bidToken, reward));
    }

    public static Fill getFill(String unitId) {
        return FILLS.get(unitId);
    }

    /** Forgets fills, init and bid notices, as a fresh process. */
    public static void reset() {
        FILLS.clear();
        BidResponsed.NOTICES.clear();
        initialized = false;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Fill {
        public final String bidPrice;
        public final String bidToken;
        public final RewardInfo reward;

        Fill(String bidPrice, String bidToken, RewardInfo reward) {
            this.bidPrice = bidPrice;
            this.bidToken = bidToken;
            this.reward = reward;
        }
    }

    /** One ad unit's load, readiness and show; each handler maps these to its listener. */
    public abstract static class Ad {
        protected final MBridgeIds ids;
        protected int mute;
        private Fill loaded;

        protected Ad(String placementId, String unitId) {
            ids = new MBridgeIds(placementId, unitId);
        }

        /** bidToken null: a normal load; otherwise the token must be the unit's. */
        protected void load(String bidToken) {
            final Fill fill = FILLS.get(ids.getUnitId());
            final String error = !initialized ? "sdk not initialized"
                    : fill == null ? "no fill"
                    : bidToken != null && !bidToken.equals(fill.bidToken) ? "invalid bid token" : null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        loaded = fill;
                        onLoaded();
                    } else {
                        onLoadFailed(error);
                    }
                }
            });
        }

        protected boolean ready() {
            return loaded != null;
        }

        /** A loaded ad plays once: shown, then closed (complete unless the reward says not). */
        protected void play() {
            final Fill fill = loaded;
            loaded = null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (fill == null) {
                        onShowFailed("ad not ready");
                        return;
                    }
                    onShown();
                    onClosed(fill.reward == null || fill.reward.isCompleteView(), fill.reward);
                }
            });
        }

        protected abstract void onLoaded();

        protected abstract void onLoadFailed(String errorMsg);

        protected abstract void onShown();

        protected abstract void onShowFailed(String errorMsg);

        protected abstract void onClosed(boolean complete, RewardInfo reward);
    }
}
