// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Loads native ads of one placement: one per title of the fill, answered on the main looper. */
public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);
        void onNativeFail(int code, String message);
        void onNoAd(int code, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    public interface PortraitVideoAdListener extends FeedAdListener {
        void onAdClick();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);
        void onNativeFail(int code, String message);
        void onNoAd(int code, String message);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
    }

    private final Context context;
    private final String placeId;
    private boolean cacheVideoOnlyWifi;

    /**
     * cacheVideo is ignored here and setCacheVideoOnlyWifi only stores its flag, so no video is
     * downloaded and video fills report onVideoDownloadSuccess at once, while the real SDK caches
     * the video.
     */
    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo) {
        this.context = context;
        this.placeId = adPlaceId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) { cacheVideoOnlyWifi = onlyWifi; }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) { load(parameters, listener); }

    public void loadPortraitVideoAd(RequestParameters parameters, PortraitVideoAdListener listener) {
        load(parameters, listener);
    }

    public void loadPatchVideoAd(RequestParameters parameters, FeedAdListener listener) { load(parameters, listener); }

    public void loadInterstitialVideoAd(RequestParameters parameters, FeedAdListener listener) {
        load(parameters, listener);
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        StandInFill.lastRequest = parameters;
        StandInFill.post(() -> {
            StandInFill fill = StandInFill.get(placeId);
            if (fill == null) {
                listener.onNoAd(StandInFill.NO_AD_CODE, "no ad (no fill)");
                return;
            }
            List<ExpressResponse> list = new ArrayList<>();
            for (String title : fill.titles) {
                list.add(new ExpressResponse(context, fill, placeId, title));
            }
            listener.onNativeLoad(list);
        });
    }

    private void load(RequestParameters parameters, final FeedAdListener listener) {
        StandInFill.lastRequest = parameters;
        StandInFill.post(() -> {
            StandInFill fill = StandInFill.get(placeId);
            if (fill == null) {
                listener.onNoAd(StandInFill.NO_AD_CODE, "no ad (no fill)");
                return;
            }
            List<NativeResponse> list = new ArrayList<>();
            for (String title : fill.titles) {
                list.add(new XAdNativeResponse(fill, placeId, title));
            }
            listener.onNativeLoad(list);
            if (fill.isVideo()) {
                listener.onVideoDownloadSuccess();
            }
        });
    }
}
