/*
 * Turns Baidu native responses into mediation data: an eCPM from their levels, FeedData and a
 * FeedType for display, a call-to-action text, and pruning of expired responses from a cache. All
 * the fill methods end in one private fill. It writes text into the app's NativeAdLayout, places
 * an SDK video view in the media layout for video material, and registers the layout with the SDK.
 * The SDK's click and exposure callbacks are passed to the caller's FillNativeResponseListener,
 * and its other callbacks are only logged.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaiduNativeHelper {

    /**
     * The response is passed back so the caller can map it to its own ad object.
     */
    public interface FillNativeResponseListener {
        void onAdShown(NativeResponse response);

        void onAdClicked(NativeResponse response);
    }

    /**
     * The highest eCPM among the responses' levels (cents, so "350" gives 3.5). Empty or
     * unparsable levels count as 0.
     */
    public static float getEcpmFromLevel(List<NativeResponse> responses) {
        // Starting at 0 means that an empty list, or levels that are all negative or unparsable,
        // gives 0. For levels "120" and "350", the loop keeps 1.2 and then 3.5.
        float eCPM = 0f;
        for (NativeResponse response : responses) {
            eCPM = Math.max(eCPM, BaiduHelper.getEcpmFromLevel(response.getECPMLevel()));
        }
        return eCPM;
    }

    /**
     * Adds every extra from the network config to the request. Null or empty extras add nothing.
     */
    public static void addExtraToRequestParameters(String tag, RequestParameters.Builder builder,
            Map<String, String> extras) {
        if (extras == null || extras.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            LogUtil.d(tag, "addExtra, " + entry.getKey() + ": " + entry.getValue());
            // Entries are added in map iteration order, and a null key or value is passed to the
            // builder as it is.
            builder.addExtra(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Drops, in place, the responses the SDK no longer reports as available (expired).
     */
    public static void removeInvalidResponse(Context context, List<NativeResponse> responses) {
        // Removing through the iterator lets the list shrink during the loop without a
        // ConcurrentModificationException; the list must support removal.
        Iterator<NativeResponse> iterator = responses.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isAdAvailable(context)) {
                LogUtil.d("BaiduNativeHelper", "remove invalid response");
                iterator.remove();
            }
        }
    }

    public static FeedData getFeedData(NativeResponse response) {
        // Only the text, icon, image and call-to-action fields are copied; the feed type is not
        // set here.
        FeedData feedData = new FeedData();
        feedData.setTitle(response.getTitle());
        feedData.setBody(response.getDesc());
        feedData.setIconUrl(response.getIconUrl());
        feedData.setImageUrl(response.getImageUrl());
        feedData.setImageUrlList(response.getMultiPicUrls());
        feedData.setCallToAction(getCallToAction(response));
        return feedData;
    }

    /**
     * Video material is VIDEO; three or more pictures GROUP_IMAGE; a main image LARGE_IMAGE;
     * otherwise SMALL_IMAGE.
     */
    public static FeedType getFeedType(NativeResponse response) {
        if (response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            return FeedType.VIDEO;
        }
        List<String> pictures = response.getMultiPicUrls();
        // Multi-picture material wins over a main image: three picture URLs give GROUP_IMAGE even
        // when an image URL is also set, while two fall through to the image check.
        if (pictures != null && pictures.size() >= 3) {
            return FeedType.GROUP_IMAGE;
        }
        return TextUtils.isEmpty(response.getImageUrl()) ? FeedType.SMALL_IMAGE : FeedType.LARGE_IMAGE;
    }

    /**
     * The SDK's button text, else a download or a details text by the ad's action.
     */
    public static String getCallToAction(NativeResponse response) {
        String text = response.getActButtonString();
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        // The fallback texts mean "download now" for app-download ads and "view details" for the
        // rest.
        return response.isNeedDownloadApp() ? "立即下载" : "查看详情";
    }

    /**
     * Fills the app's layout (title, body, call to action; a video player in the media layout for
     * video ads, with the SDK's default mute) and registers it with the SDK.
     */
    public static void fillCustomNativeResponse(String tag, NativeAdLayout layout, NativeResponse response,
            FillNativeResponseListener listener) {
        fill(tag, layout, response, null, listener);
    }

    public static void fillPortraitVideoNativeResponse(String tag, NativeAdLayout layout, NativeResponse response,
            boolean muted, FillNativeResponseListener listener) {
        // Identical to fillVideoNativeResponse; portrait video gets no separate handling here.
        fillVideoNativeResponse(tag, layout, response, muted, listener);
    }

    /**
     * Like fillCustomNativeResponse, with the video muted or not as given.
     */
    public static void fillVideoNativeResponse(String tag, NativeAdLayout layout, NativeResponse response,
            boolean muted, FillNativeResponseListener listener) {
        fill(tag, layout, response, muted, listener);
    }

    private static void fill(final String tag, NativeAdLayout layout, final NativeResponse response, Boolean muted,
            final FillNativeResponseListener listener) {
        // Each view is optional, so a layout without a title, body, call to action or media view
        // is filled as far as it can be.
        if (layout.getTitleView() != null) {
            layout.getTitleView().setText(response.getTitle());
        }
        if (layout.getBodyView() != null) {
            layout.getBodyView().setText(response.getDesc());
        }
        // Only the call to action is passed as a click view; the layout's own interactive view
        // list is passed separately at registration.
        List<View> clickViews = new ArrayList<>();
        if (layout.hasCallToAction()) {
            // A call-to-action view that is not a TextView keeps its content but still takes
            // clicks.
            if (layout.getCallToAction() instanceof TextView) {
                ((TextView) layout.getCallToAction()).setText(getCallToAction(response));
            }
            clickViews.add(layout.getCallToAction());
        }
        // Image material adds nothing to the media layout here; only video material gets a player.
        if (layout.getMediaViewLayout() != null
                && response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            XNativeView videoView = new XNativeView(layout.getMediaViewLayout().getContext());
            videoView.setNativeItem(response);
            // muted is a Boolean rather than a boolean so that null can mean the mute setting is
            // left untouched.
            if (muted != null) {
                videoView.setVideoMute(muted);
            }
            // Clearing first keeps a reused layout from also holding the player of an earlier
            // response.
            layout.getMediaViewLayout().removeAllViews();
            layout.getMediaViewLayout().addView(videoView);
            // render is called only after the response is set and the view is attached to the
            // media layout.
            videoView.render();
        }
        // Registration comes last, after every view is filled, and ties the root layout, the
        // interactive views and the click views to this response.
        response.registerViewForInteraction(layout.getRootLayout(), layout.getInteractiveViewList(), clickViews,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtil.d(tag, "onAdClick");
                        listener.onAdClicked(response);
                    }

                    @Override
                    public void onAdUnionClick() {
                        // Union clicks, status changes and exposure failures reach only the log,
                        // never the listener, so they are not reported as clicks or shows.
                        LogUtil.d(tag, "onAdUnionClick");
                    }

                    @Override
                    public void onADExposed() {
                        LogUtil.d(tag, "onADExposed");
                        listener.onAdShown(response);
                    }

                    @Override
                    public void onADStatusChanged() {
                        LogUtil.d(tag, "onADStatusChanged: " + getCallToAction(response));
                    }

                    @Override
                    public void onADExposureFailed(int reason) {
                        LogUtil.e(tag, "onADExposureFailed: " + reason);
                    }
                });
    }
}
