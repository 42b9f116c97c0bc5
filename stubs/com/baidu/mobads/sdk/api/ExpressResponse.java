// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

/** An ad the SDK draws itself (express). */
public class ExpressResponse {
    public interface ExpressInteractionListener {
        void onAdClick();
        void onAdExposed();
        void onAdRenderFail(View adView, String reason, int code);
        void onAdRenderSuccess(View adView, float width, float height);
        void onAdUnionClick();
    }

    private final StandInFill fill;
    private final String placeId;
    private final TextView view;
    private final long loadTime = SystemClock.uptimeMillis();
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, StandInFill fill, String placeId, String title) {
        this.fill = fill;
        this.placeId = placeId;
        view = new TextView(context);
        view.setText(title);
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    /** Draws the ad; exposure and clicks are reported from then on. */
    public void render() {
        view.setOnClickListener(v -> StandInFill.post(() -> listener.onAdClick()));
        StandInFill.onExposed(view, () -> listener.onAdExposed());
        // The size given is the TextView's current one, 0 by 0 if it is not yet laid out, while
        // the real SDK reports the size of the rendered ad.
        StandInFill.post(() -> listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight()));
    }

    public View getExpressAdView() { return view; }

    public String getECPMLevel() { return fill.ecpmLevel; }

    public boolean isAdAvailable(Context context) { return fill.valid(loadTime); }

    public void biddingSuccess(String price) { StandInFill.biddingLog.add(placeId + " win " + price); }

    public void biddingFail(String reason) { StandInFill.biddingLog.add(placeId + " loss " + reason); }

    @Override
    public String toString() {
        return "ExpressResponse{" + view.getText() + "}";
    }
}
