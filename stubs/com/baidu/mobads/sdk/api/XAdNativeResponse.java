// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final StandInFill fill;
    private final String placeId;
    private final String title;
    private final long loadTime = SystemClock.uptimeMillis();

    XAdNativeResponse(StandInFill fill, String placeId, String title) {
        this.fill = fill;
        this.placeId = placeId;
        this.title = title;
    }

    @Override public String getTitle() { return title; }
    /**
     * Here the description and icon are always null, the button text is always empty and an app
     * download is never needed, while the real SDK returns the ad's own values.
     */
    @Override public String getDesc() { return null; }
    @Override public String getIconUrl() { return null; }
    @Override public String getImageUrl() { return fill.images.isEmpty() ? null : fill.images.get(0); }
    @Override public List<String> getMultiPicUrls() { return fill.images; }

    @Override public MaterialType getMaterialType() { return fill.isVideo() ? MaterialType.VIDEO : MaterialType.NORMAL; }
    @Override public String getECPMLevel() { return fill.ecpmLevel; }
    @Override public boolean isNeedDownloadApp() { return false; }
    @Override public String getActButtonString() { return ""; }
    @Override public boolean isAdAvailable(Context context) { return fill.valid(loadTime); }
    @Override public void biddingSuccess(String price) { StandInFill.biddingLog.add(placeId + " win " + price); }
    @Override public void biddingFail(String reason) { StandInFill.biddingLog.add(placeId + " loss " + reason); }

    @Override
    public void registerViewForInteraction(View container, List<View> imageViews, List<View> clickViews,
                                           final AdInteractionListener listener) {
        List<View> views = new ArrayList<>();
        views.add(container);
        if (imageViews != null) views.addAll(imageViews);
        if (clickViews != null) views.addAll(clickViews);
        for (View view : views) {
            view.setOnClickListener(v -> StandInFill.post(listener::onAdClick));
        }
        StandInFill.onExposed(container, listener::onADExposed);
    }

    @Override
    public String toString() {
        return "XAdNativeResponse{" + title + "}";
    }
}
