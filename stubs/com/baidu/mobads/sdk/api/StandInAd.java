// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** What the stand-in's splash, interstitial and video ads share: load, bidding, show panel. */
abstract class StandInAd {
    final Context context;
    final String placeId;
    StandInFill fill;
    private long loadTime;
    private boolean shown;
    private boolean completed;
    private long showTime;
    private FrameLayout panel;

    StandInAd(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId;
    }

    public void load() {
        StandInFill.post(() -> {
            fill = StandInFill.get(placeId);
            if (fill == null) {
                onNoFill();
            } else {
                loadTime = SystemClock.uptimeMillis();
                shown = false;
                onFill();
            }
        });
    }

    /** The eCPM level of the loaded ad in cents ("" before a fill). */
    public String getECPMLevel() {
        return fill != null ? fill.ecpmLevel : "";
    }

    public void biddingSuccess(String price) {
        StandInFill.biddingLog.add(placeId + " win " + price);
    }

    public void biddingFail(String reason) {
        StandInFill.biddingLog.add(placeId + " loss " + reason);
    }

    public boolean isReady() {
        return fill != null && !shown && fill.valid(loadTime);
    }

    public void destroy() {
        if (panel != null && panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    /** Shows the panel in parent (null: over the activity); a video completes after its length. */
    void showPanel(ViewGroup parent) {
        if (fill == null || shown) {
            return;
        }
        shown = true;
        completed = false;
        showTime = SystemClock.uptimeMillis();
        panel = StandInFill.panel(context, parent, "Baidu " + placeId, this::onClick, () -> {
            long length = Math.max(fill.videoMillis, 0);
            float scale = completed || length == 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - showTime) / (float) length);
            onClose(completed, scale);
        });
        StandInFill.post(this::onShow);
        StandInFill.postDelayed(() -> {
            if (!completed && panel != null && panel.getParent() != null) {
                completed = true;
                onComplete();
            }
        }, fill.videoMillis);
    }

    abstract void onFill();
    abstract void onNoFill();
    abstract void onShow();
    abstract void onClick();

    void onComplete() {
    }

    abstract void onClose(boolean completed, float playScale);
}
