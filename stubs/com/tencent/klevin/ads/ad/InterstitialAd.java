// Stand-in for the Klevin SDK's interstitial: load answers through KlevinManager's setup (no fill
// by default); show plays once (shown, closed). Callbacks come on the main looper. Not the real SDK.
package com.tencent.klevin.ads.ad;

import com.tencent.klevin.KlevinManager;

public class InterstitialAd {
    private final long posId;
    private boolean valid = true;
    private InterstitialAdListener listener;

    private InterstitialAd(long posId) {
        this.posId = posId;
    }

    public interface InterstitialAdLoadListener {
        void onAdLoadError(int code, String msg);

        void onAdLoaded(InterstitialAd ad);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String msg);

        void onAdDetailClosed(int detailType);
    }

    public static void load(final InterstitialAdRequest request, final InterstitialAdLoadListener listener) {
        final int answer = KlevinManager.loadAnswer(request.posId);
        KlevinManager.post(new Runnable() {
            @Override
            public void run() {
                if (answer == 0) listener.onAdLoaded(new InterstitialAd(request.posId));
                else listener.onAdLoadError(answer, "no ad for pos " + request.posId);
            }
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        final InterstitialAdListener l = listener;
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
                l.onAdClosed();
            }
        });
    }
}
