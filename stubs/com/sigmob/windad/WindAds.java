// Stand-in for the Sigmob ad SDK: start, the fills a test or the example sets, and the ad life
// cycle its ads share, answered on the main looper. Not the real SDK.
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.rewardVideo.WindRewardInfo;

import java.util.HashMap;
import java.util.Map;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private static final Map<String, WindRewardInfo> FILLS = new HashMap<>();
    private boolean started;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    /**
     * Always the same fixed string here, while the Sigmob SDK reports the version of the library
     * actually linked into the app.
     */
    public static String getVersion() {
        return "3.5.0";
    }

    /** Needs an app id and an app key; loads before a successful start fail. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        started |= context != null && !TextUtils.isEmpty(options.appId) && !TextUtils.isEmpty(options.appKey);
        return started;
    }

    /** Makes loads of this placement fill; reward is what playing it gives (null: a plain ad). */
    public static void setFill(String placementId, WindRewardInfo reward) {
        FILLS.put(placementId, reward);
    }

    /** Forgets fills and the start, as a fresh process. */
    public static void reset() {
        FILLS.clear();
        INSTANCE.started = false;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** One placement's load, readiness and play; each ad maps these to its listener. */
    public abstract static class Ad {
        protected final String placementId;
        private boolean loaded;
        private WindRewardInfo reward;

        protected Ad(WindAdRequest request) {
            placementId = request.getPlacementId();
        }

        public void loadAd() {
            final WindAdError error = !INSTANCE.started ? WindAdError.ERROR_SDK_NOT_INIT
                    : TextUtils.isEmpty(placementId) ? WindAdError.ERROR_INVALID_PLACEMENT
                    : !FILLS.containsKey(placementId) ? WindAdError.ERROR_NO_AD : null;
            final WindRewardInfo fill = FILLS.get(placementId);
            post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) {
                        loaded = true;
                        reward = fill;
                        onLoaded();
                    } else {
                        onLoadError(error);
                    }
                }
            });
        }

        public boolean isReady() {
            return loaded;
        }

        /** A loaded ad plays once: start, end (when watched through), reward, close. */
        public void show(HashMap<String, String> options) {
            final boolean ready = loaded;
            final WindRewardInfo info = reward;
            loaded = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!ready) {
                        onPlayError(WindAdError.ERROR_AD_NOT_READY);
                        return;
                    }
                    onPlayStart();
                    if (info == null || info.isComplete()) {
                        onPlayEnd();
                    }
                    onPlayed(info);
                    onClosed();
                }
            });
        }

        protected abstract void onLoaded();

        protected abstract void onLoadError(WindAdError error);

        protected abstract void onPlayStart();

        protected abstract void onPlayEnd();

        protected abstract void onPlayError(WindAdError error);

        /** After play, before close: a rewarded ad grants the reward here. */
        protected void onPlayed(WindRewardInfo info) {
        }

        protected abstract void onClosed();
    }
}
