// Stand-in for the common part of GroMore's ad objects: load answered from the setup's fill,
// readiness, the showing ad's eCPM info, the load info list. Not the real SDK.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class GMBaseAd {
    protected final Activity activity;
    protected final String adUnitId;
    private TTBaseAd ttBaseAd;
    private boolean shown;
    private final List<AdLoadInfo> loadInfos = new ArrayList<>();

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** Answers a load on the main looper: onFill with the setup's ad, else onFail. */
    protected void load(final Runnable onFill, final Consumer<AdError> onFail) {
        final TTBaseAd ad = GMMediationAdSdk.getFill();
        ttBaseAd = null;
        shown = false;
        loadInfos.clear();
        final AdError error = TextUtils.isEmpty(adUnitId)
                ? new AdError(AdError.ERROR_CODE_ADSLOT_EMPTY, "ad unit id is empty")
                : ad == null ? new AdError(AdError.ERROR_CODE_NO_AD, "no ad") : null;
        GMMediationAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    ttBaseAd = ad;
                    onFill.run();
                } else {
                    loadInfos.add(new AdLoadInfo(adUnitId, error.code, error.message));
                    onFail.accept(error);
                }
            }
        });
    }

    /** Marks the loaded ad as showing; null (nothing shown) when no unshown ad is loaded. */
    protected TTBaseAd startShow() {
        if (!isReady()) return null;
        shown = true;
        return ttBaseAd;
    }

    public boolean isReady() {
        return ttBaseAd != null && !shown;
    }

    /** The showing ad's network and eCPM; null before a show. */
    public GMAdEcpmInfo getShowEcpm() {
        if (!shown || ttBaseAd == null) return null;
        return new GMAdEcpmInfo(ttBaseAd.getAdNetworkPlatformName(), ttBaseAd.getAdNetworkRitId(),
                ttBaseAd.getPreEcpm());
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return new ArrayList<>(loadInfos);
    }

    public void destroy() {
        ttBaseAd = null;
    }

    protected static AdError notReady() {
        return new AdError(AdError.ERROR_CODE_NOT_READY, "no loaded ad to show");
    }
}
