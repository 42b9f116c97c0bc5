// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.SplashAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * The app-facing splash ad. Its waterfall is not rebuilt: a load fills only with the line item a
 * test set through setFill; otherwise it fails with NO_FILL. Callbacks are posted to the main looper.
 */
public class SplashAd {
    private static ILineItem fill;
    private static long answerDelay;

    private final Context context;
    private String adUnitId;
    private String sceneId;
    private ViewGroup container;
    private SplashAdListener listener;

    public SplashAd(Context context) {
        this.context = context;
    }

    /** The line item the next loads fill with; null gives no fill again. */
    public static void setFill(ILineItem lineItem) {
        fill = lineItem;
    }

    /** Loads post their answer after that many ms, like a slow network (0: at once). */
    public static void setAnswerDelay(long ms) {
        answerDelay = ms;
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setSceneId(String sceneId) { this.sceneId = sceneId; }

    public String getSceneId() { return sceneId; }

    public void setContainer(ViewGroup container) { this.container = container; }

    public void setADListener(SplashAdListener listener) { this.listener = listener; }

    public void loadAd() {
        final ILineItem item = fill;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (item == null) {
                    listener.onAdFailedToLoad(AdError.NO_FILL());
                    return;
                }
                listener.onAdLoaded(item);
                if (container != null) {
                    View view = new View(context);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            container.removeView(v);
                            listener.onAdClosed(item);
                        }
                    });
                    container.addView(view, new ViewGroup.LayoutParams(-1, -1));
                }
                listener.onAdShown(item);
            }
        }, answerDelay);
    }
}
