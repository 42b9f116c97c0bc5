// Stand-in for the Klevin SDK's rewarded video: load answers through KlevinManager's setup (no
// fill by default); show plays once to the end (shown, completed, rewarded, closed). Callbacks come
// on the main looper. Not the real SDK.
package com.tencent.klevin.ads.ad;

import com.tencent.klevin.KlevinManager;

public class RewardAd {
    private final long posId;
    private boolean valid = true;
    private RewardAdListener listener;

    private RewardAd(long posId) {
        this.posId = posId;
    }

    public interface RewardAdLoadListener {
        void onVideoPrepared(RewardAd rewardAd);

        void onAdLoadError(int code, String errMsg);

        void onAdLoaded(RewardAd rewardAd);
    }

    public interface RewardAdListener {
        void onAdSkip();

        void onReward();

        void onVideoComplete();

        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String errMsg);

        void onAdDetailClosed(int detailType);
    }

    public static void load(final RewardAdRequest request, final RewardAdLoadListener listener) {
        final int answer = KlevinManager.loadAnswer(request.posId);
        KlevinManager.post(new Runnable() {
            @Override
            public void run() {
                if (answer != 0) {
                    listener.onAdLoadError(answer, "no ad for pos " + request.posId);
                    return;
                }
                RewardAd ad = new RewardAd(request.posId);
                listener.onAdLoaded(ad);
                listener.onVideoPrepared(ad);
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RewardAdListener l = listener;
        final boolean wasValid = valid;
        valid = false;
        KlevinManager.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (!wasValid) {
                    l.onAdError(-1, "ad " + posId + " already shown");
                    return;
                }
                l.onAdShow();
                l.onVideoComplete();
                l.onReward();
                l.onAdClosed();
            }
        });
    }
}
