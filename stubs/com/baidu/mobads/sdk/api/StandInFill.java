// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's setup (no part of the real SDK): a placement id fills only after fill(...) for
 * it, with the eCPM level and ads given; otherwise loads answer no fill. All SDK callbacks are
 * posted to the main looper. Shown full-screen and splash ads are a panel: a click on the panel
 * clicks the ad, a click on its view tagged CLOSE_TAG closes (skips) it.
 */
public final class StandInFill {
    public static final String CLOSE_TAG = "baidu_close";
    public static final int NO_AD_CODE = 1;
    /** Bidding feedback the ads got, e.g. "p1 win 350.0", "p1 loss 203". */
    public static final List<String> biddingLog = new ArrayList<>();
    /** The request of the latest native load, and the latest SDK init config. */
    public static RequestParameters lastRequest;
    public static BDAdConfig lastConfig;
    private static final Map<String, StandInFill> FILLS = new HashMap<>();

    final String ecpmLevel;
    List<String> titles = Arrays.asList("Baidu ad");
    List<String> images = new ArrayList<>();
    long videoMillis = -1;
    long validMillis = 30 * 60 * 1000;

    private StandInFill(String ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }

    /** From now on loads of placeId fill, with that eCPM level (cents, as the SDK gives it; may be "" or bad). */
    public static StandInFill fill(String placeId, String ecpmLevel) {
        StandInFill fill = new StandInFill(ecpmLevel);
        FILLS.put(placeId, fill);
        return fill;
    }

    /** Native loads answer one ad per title (default one). */
    public StandInFill titles(String... titles) {
        this.titles = Arrays.asList(titles);
        return this;
    }

    /** Native ads carry these picture URLs (the first is the main image). */
    public StandInFill images(String... urls) {
        images = Arrays.asList(urls);
        return this;
    }

    /** The ads are videos of that length (full-screen videos complete after it). */
    public StandInFill video(long millis) {
        videoMillis = millis;
        return this;
    }

    /** Ads stay available that long after loading (default 30 min). */
    public StandInFill validFor(long millis) {
        validMillis = millis;
        return this;
    }

    /** No placement fills any more; logs cleared. */
    public static void clear() {
        FILLS.clear();
        biddingLog.clear();
        lastRequest = null;
        lastConfig = null;
    }

    static StandInFill get(String placeId) {
        return FILLS.get(placeId);
    }

    boolean isVideo() {
        return videoMillis >= 0;
    }

    boolean valid(long loadTime) {
        return SystemClock.uptimeMillis() < loadTime + validMillis;
    }

    static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    static void postDelayed(Runnable runnable, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, Math.max(0, millis));
    }

    /** A panel with the title and a close view; null when there is nowhere to show it. */
    static FrameLayout panel(Context context, ViewGroup parent, String title, final Runnable onClick,
                             final Runnable onClose) {
        if (parent == null && context instanceof Activity) {
            parent = ((Activity) context).findViewById(android.R.id.content);
        }
        if (parent == null) {
            return null;
        }
        final FrameLayout panel = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(title);
        panel.addView(text);
        TextView close = new TextView(context);
        close.setText("X");
        close.setTag(CLOSE_TAG);
        panel.addView(close);
        panel.setOnClickListener(v -> post(onClick));
        close.setOnClickListener(v -> {
            if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            post(onClose);
        });
        parent.addView(panel, new ViewGroup.LayoutParams(-1, -1));
        return panel;
    }

    /** Runs onShown once, when the view is (or gets) attached to a window. */
    static void onExposed(View view, final Runnable onShown) {
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
