/*
 * Adapts a GMSplashAd to the mediation layer's CustomSplash contract, and sets it up only for an
 * Activity context. The constructor initialises the SDK, creates the ad and attaches a listener
 * that forwards show, click, skip and close events, sending onAdClosed at most once for skip and
 * dismiss. loadAd builds a slot from the muted setting and an image size derived from the screen,
 * adds a backfill network request when the server extras configure one, and reports success,
 * failure or timeout. getAdView shows the ad into the container on its first call, and
 * getSplashData reads the shown ad's interaction type through MBSplashFetcher.
 */
package com.tornerel.ads.mediation.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.contentinfo.SplashData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.CustomSplash;
import com.tornerel.ads.mediation.gromore_fetcher.BaseAdInfo;
import com.tornerel.ads.mediation.gromore_fetcher.TrackInfo;
import com.tornerel.ads.mediation.gromore_fetcher.gromore.MBSplashFetcher;
import com.tornerel.ads.mediation.helper.MobrainHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MobrainSplash extends CustomSplash {
    private Context context;
    private ILineItem lineItem;
    private GMSplashAd splashAd;
    private boolean shown;
    /**
     * Set by the first skip or dismiss event, so that when both arrive the listener still gets a
     * single onAdClosed.
     */
    private AtomicBoolean closeNotified = new AtomicBoolean();

    public MobrainSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // A non-Activity context leaves context, lineItem and splashAd null; loadAd then fails
        // because null is not an Activity, and isReady and destroy check for the null ad.
        if (!(context instanceof Activity)) return;

        this.context = context;
        this.lineItem = lineItem;
        MobrainHelper.init(context, MobrainHelper.getAppId(lineItem.getServerExtras()));
        splashAd = new GMSplashAd((Activity) context, MobrainHelper.getCodeId(lineItem.getServerExtras()));
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                // The secondary line item is generated from the ad before onAdShown so that the
                // listener can already read it.
                setSecondaryLineItem(MobrainHelper.generateSecondaryLineItem(TAG, splashAd));
                getSplashAdListener().onAdShown();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                LogUtil.e(TAG, "onAdShowFail, error is : " + adError.toString());
                // A show failure reaches the listener as a close; it does not set closeNotified.
                getSplashAdListener().onAdClosed();
            }

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "onAdClicked");
                getSplashAdListener().onAdClicked();
            }

            @Override
            public void onAdSkip() {
                LogUtil.d(TAG, "onAdSkip");
                // A skip is reported as skipped and then as closed; a dismiss that follows finds
                // closeNotified already set and sends nothing.
                getSplashAdListener().onAdSkipped();
                notifyClosedOnce();
            }

            @Override
            public void onAdDismiss() {
                LogUtil.d(TAG, "onAdDismiss");
                notifyClosedOnce();
            }

            private void notifyClosedOnce() {
                if (closeNotified.compareAndSet(false, true)) {
                    getSplashAdListener().onAdClosed();
                }
            }
        });
    }

    @Override
    public String getNetworkSdkVersion() {
        return MobrainHelper.getSdkVersion();
    }

    @Override
    protected void loadAd() {
        if (!(context instanceof Activity)) {
            getSplashAdListener().onAdFailedToLoad(
                    com.tornerel.ads.core.api.listener.AdError.INVALID_REQUEST().appendError("Context is not Activity"));
            return;
        }
        boolean isVideoMuted = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + isVideoMuted);
        Size size = getAcceptedImageSize();
        // The slot carries the fixed value 5000 for the timeout, the muted flag from the ad config
        // and the size from getAcceptedImageSize.
        GMAdSlotSplash.Builder builder = new GMAdSlotSplash.Builder()
                .setTimeOut(5000)
                .setMuted(isVideoMuted)
                .setImageAdSize(size.width, size.height);
        splashAd.loadAd(builder.build(), getNetworkRequestInfo(), new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // The load info list is logged on every outcome, success included.
                logFailedLoadInfo();
                LogUtil.d(TAG, "onSplashAdLoadSuccess");
                getSplashAdListener().onAdLoaded();
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                logFailedLoadInfo();
                LogUtil.e(TAG, "onAdFailedToLoad, " + MobrainHelper.getAdErrorDesc(adError));
                getSplashAdListener().onAdFailedToLoad(
                        MobrainHelper.getAdError(adError));
            }

            @Override
            public void onAdLoadTimeout() {
                logFailedLoadInfo();
                getSplashAdListener().onAdFailedToLoad(
                        com.tornerel.ads.core.api.listener.AdError.TIMEOUT().appendError("onAdLoadTimeout()"));
            }

            private void logFailedLoadInfo() {
                LogUtil.e(TAG, "Failed AdLoadInfoList: " + splashAd.getAdLoadInfoList().toString());
            }
        });
    }

    private GMNetworkRequestInfo getNetworkRequestInfo() {
        GMNetworkRequestInfo result = null;
        final Network backFillNetwork = MobrainHelper.getSplashBackFillNetwork(lineItem.getServerExtras());
        final String backFillAppId = MobrainHelper.getSplashBackfillNetworkAppId(lineItem.getServerExtras());
        final String backFillAdUnitId = MobrainHelper.getSplashBackfillNetworkAdUnitId(lineItem.getServerExtras());
        LogUtil.d(TAG, "getNetworkRequestInfo, backFillNetwork: "
                + backFillNetwork + ", backFill AppId: "
                + backFillAppId + ", backFill AdUnitId: "
                + backFillAdUnitId);
        // A backfill request is built only when the network is TOUTIAO or GDT and both its app id
        // and ad unit id are non-empty; otherwise null is passed to loadAd.
        if ((backFillNetwork == Network.TOUTIAO
                || backFillNetwork == Network.GDT)
                && (!TextUtils.isEmpty(backFillAppId))
                && (!TextUtils.isEmpty(backFillAdUnitId))) {

            result = new GMNetworkRequestInfo() {
                @Override
                public int getAdNetworkFlatFromId() {
                    // TOUTIAO maps to 1 and, given the check above, GDT maps to 3.
                    if (backFillNetwork == Network.TOUTIAO) {
                        return 1;
                    }
                    return 3;
                }

                @Override
                public String getAppId() {
                    return backFillAppId;
                }

                @Override
                public String getAdNetworkSlotId() {
                    return backFillAdUnitId;
                }
            };
        }
        LogUtil.d(TAG, result != null ? "Has TTNetworkRequestInfo" : "Don't Has TTNetworkRequestInfo");
        return result;
    }

    private Size getAcceptedImageSize() {
        // This is called with the screen size, so on a normal screen both sides are positive and
        // used as they are; a zero side falls back to getSuitableSize.
        Size result = getConfiguredSize(ScreenUtil.getScreenWidth(context),
                ScreenUtil.getScreenHeight(context));
        if (result.width > 0 && result.height > 0) {
            LogUtil.d(TAG, "Config Size Is Valid");
        } else {
            result = getSuitableSize();
            LogUtil.d(TAG, "getSuitableSize");
        }
        LogUtil.d(TAG, "ImageAcceptedSize: " + result.width + "*" + result.height);
        return result;
    }

    // -1 stands for the full screen width or height
    private Size getConfiguredSize(int width, int height) {
        Size result = new Size();
        // Positive values are kept and -1 is resolved from the screen; 0 or any other negative
        // value leaves that side at 0, which getAcceptedImageSize treats as unset.
        if (width > 0) {
            result.width = width;
        } else if (width == -1) {
            result.width = ScreenUtil.getScreenWidth(context);
        }
        if (height > 0) {
            result.height = height;
        }
        if (height == -1) {
            result.height = ScreenUtil.getScreenHeight(context);
        }
        return result;
    }

    // Picks the candidate size closest to the screen size
    private Size getSuitableSize() {
        ArrayList<Size> sizes = new ArrayList<>();
        sizes.add(new Size(1080, 1920));
        sizes.add(new Size(1242, 1863));

        sizes.add(new Size(1200, 1600));
        sizes.add(new Size(1280, 1530));
        sizes.add(new Size(1280, 755));

        // Example: a 1080x2340 screen is at distance 176400 from 1080x1920 and 253773 from
        // 1242x1863, so 1080x1920 is picked.
        Size adSize = new Size(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        HashMap<Size, Integer> distanceMap = new HashMap<>();
        for (Size size : sizes) {
            distanceMap.put(size, size.getDistance(adSize));
        }
        Size result = null;
        int min = -1;
        for (Size size : sizes) {
            int curr = distanceMap.get(size);
            // The strict less-than keeps the earliest list entry on a tie, and a min of -1 marks
            // that no candidate has been seen yet.
            if (min == -1 || curr < min) {
                min = curr;
                result = size;
            }
        }
        return result;
    }

    @Override
    protected View getAdView() {
        // shown makes showAd run only on the first call; later calls return the same container.
        if (shown) {
            return getContainer();
        }
        shown = true;
        splashAd.showAd(getContainer());
        return getContainer();
    }

    @Override
    public Object getNetworkAd() {
        return splashAd;
    }

    @Override
    protected SplashData getSplashData() {
        SplashData result = new SplashData();
        // Only the interaction type is copied; if the fetcher finds no track info or no base info,
        // an empty SplashData is returned.
        TrackInfo trackInfo = MBSplashFetcher.fetch(context, splashAd);
        if (trackInfo != null) {
            BaseAdInfo info = trackInfo.getBaseAdInfo();
            if (info != null) {
                LogUtil.d(TAG,
                        "InteractionType: " + info.getInteractionType() + ", ClickUrl: " + info.getClickUrl());
                result.setInteractionType(info.getInteractionType());
            }
        }
        return result;
    }

    @Override
    public boolean isReady() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    protected void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Size is used as a HashMap key without equals or hashCode, so a lookup matches only the same
     * instance, which is how getSuitableSize uses it.
     */
    public final class Size {
        private int width;
        private int height;

        /**
         * The no-argument form starts at 0x0, which getConfiguredSize relies on for any side it
         * does not set.
         */
        public Size() {
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        // Squared distance between this size and the other one
        public int getDistance(Size other) {
            // Leaving the distance squared keeps it an int and gives the same ordering as the true
            // distance.
            int dx = Math.abs(other.width - width);
            int dy = Math.abs(other.height - height);
            return dx * dx + dy * dy;
        }
    }

    @Override
    public String getMediationVersion() {
        return "3.7.0.3.0";
    }
}
