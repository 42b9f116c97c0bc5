// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    enum MaterialType { NORMAL, VIDEO, HTML }

    interface AdInteractionListener {
        void onAdClick();
        void onAdUnionClick();
        void onADExposed();
        void onADStatusChanged();
        void onADExposureFailed(int reason);
    }

    String getTitle();
    String getDesc();
    String getIconUrl();
    String getImageUrl();
    List<String> getMultiPicUrls();
    MaterialType getMaterialType();
    String getECPMLevel();
    boolean isNeedDownloadApp();
    String getActButtonString();

    /** False once the ad has expired. */
    boolean isAdAvailable(Context context);
    void biddingSuccess(String price);
    void biddingFail(String reason);

    /** Reports exposure when container is on screen, and clicks on container and the given views. */
    void registerViewForInteraction(View container, List<View> imageViews, List<View> clickViews,
                                    AdInteractionListener listener);
}
