/*
 * Bridges the GroMore SDK into this ad layer. It reads GroMore settings from line-item server
 * extras, initialises the SDK, waits for its settings config, and translates its errors and
 * show-time eCPM info into this framework's AdError and ILineItem types. Adapters call init first,
 * then registerConfigCallback, and load once configLoad fires. Integer settings all go through
 * getInt, which logs and defaults to 0, and network names from both the extras and the eCPM info
 * go through findNetwork.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.GMAdSlotGDTOption;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MobrainHelper {
    private static final String TAG = "MobrainHelper";

    public static String getAppId(Map<String, String> serverExtras) {
        String appId = serverExtras.get("app_id");
        LogUtil.d(TAG, "app_id: " + appId);
        return appId;
    }

    public static String getCodeId(Map<String, String> serverExtras) {
        String codeId = serverExtras.get("code_id");
        LogUtil.d(TAG, "code_id: " + codeId);
        return codeId;
    }

    /** "mode": 1 is express for rewarded video; absent or not a number gives 0. */
    public static int getRewardedVideoMode(Map<String, String> serverExtras) {
        return getInt(serverExtras, "mode");
    }

    /** "mode": 2 is express for interstitials; absent or not a number gives 0. */
    public static int getInterstitialMode(Map<String, String> serverExtras) {
        // Reads the same "mode" key as getRewardedVideoMode; which meaning applies depends only on
        // which ad format calls it.
        return getInt(serverExtras, "mode");
    }

    /** "orientation": 1 is vertical; absent or not a number gives 0. */
    public static int getOrientation(Map<String, String> serverExtras) {
        return getInt(serverExtras, "orientation");
    }

    /** "express_interstitial_size": 1 is 3:2, 2 is 1:1, anything else 2:3. */
    public static int getExpressInterstitialSize(Map<String, String> serverExtras) {
        return getInt(serverExtras, "express_interstitial_size");
    }

    /** "backfill_network", a network name such as "toutiao" or "gdt"; UNKNOWN when absent or unknown. */
    public static Network getSplashBackFillNetwork(Map<String, String> serverExtras) {
        // Goes through findNetwork, so GroMore-style aliases such as "pangle" are accepted here
        // too.
        return findNetwork(serverExtras.get("backfill_network"));
    }

    public static String getSplashBackfillNetworkAppId(Map<String, String> serverExtras) {
        return serverExtras.get("backfill_app_id");
    }

    public static String getSplashBackfillNetworkAdUnitId(Map<String, String> serverExtras) {
        return serverExtras.get("backfill_ad_unit_id");
    }

    private static int getInt(Map<String, String> serverExtras, String key) {
        String value = serverExtras.get(key);
        LogUtil.d(TAG, key + ": " + value);
        try {
            // trim lets " 1 " parse to 1; a null value throws in trim and, like "abc", is caught
            // and becomes 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getSdkVersion() {
        return GMMediationAdSdk.getSdkVersion();
    }

    /**
     * Initialises the SDK with the application context and the app's label as its name. The SDK
     * loads its settings config after that; see registerConfigCallback.
     */
    public static void init(Context context, String appId) {
        LogUtil.d(TAG, "GroMore SDK Version: " + getSdkVersion() + ", app_id: " + appId);
        Context appContext = context.getApplicationContext();
        GMAdConfig config = new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString())
                .setDebug(TorneRelAds.getDefault().isNetworkDebugMode(Network.MOBRAIN))
                .build();
        GMMediationAdSdk.initialize(appContext, config);
    }

    /**
     * Calls back at once when the config is loaded already; otherwise the SDK calls back once it
     * is. Callers unregister in configLoad.
     */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        // When the config is already loaded, configLoad runs synchronously on the caller's thread
        // before this method returns, so callers must be ready for that.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogUtil.d(TAG, "config loaded already");
            callback.configLoad();
        } else {
            LogUtil.d(TAG, "waiting for config");
            GMMediationAdSdk.registerConfigCallback(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        GMMediationAdSdk.unregisterConfigCallback(callback);
    }

    public static String getAdErrorDesc(com.bytedance.msdk.api.AdError adError) {
        // Used for log text; it includes all four fields whatever their values, a zero third-party
        // code included.
        return "code: " + adError.code + ", message: " + adError.message
                + ", thirdSdkErrorCode: " + adError.thirdSdkErrorCode
                + ", thirdSdkErrorMessage: " + adError.thirdSdkErrorMessage;
    }

    /**
     * Unlisted codes map to an internal error. The GroMore code and message are appended, and the
     * third-party network's ones too when it gave a code.
     */
    public static AdError getAdError(com.bytedance.msdk.api.AdError adError) {
        AdError result;
        // Only the GroMore code picks the category; for example, a no-ad code yields NO_FILL even
        // if the third-party network reported something else.
        switch (adError.code) {
            case com.bytedance.msdk.api.AdError.ERROR_CODE_NO_AD:
                result = AdError.NO_FILL();
                break;
            case com.bytedance.msdk.api.AdError.ERROR_CODE_NETWORK_ERROR:
                result = AdError.NETWORK_ERROR();
                break;
            case com.bytedance.msdk.api.AdError.ERROR_CODE_TIME_OUT:
                result = AdError.TIMEOUT();
                break;
            case com.bytedance.msdk.api.AdError.ERROR_CODE_ADSLOT_EMPTY:
                result = AdError.INVALID_REQUEST();
                break;
            default:
                result = AdError.INTERNAL_ERROR();
                break;
        }
        result.appendError(adError.code, adError.message);
        if (adError.thirdSdkErrorCode != 0) {
            result.appendError(adError.thirdSdkErrorCode, adError.thirdSdkErrorMessage);
        }
        return result;
    }

    /**
     * The line item of the network ad that is showing, from the ad's show eCPM info (eCPM in
     * cents, given as yuan). Null when the ad tells nothing yet.
     */
    public static ILineItem generateSecondaryLineItem(String tag, GMBaseAd ad) {
        GMAdEcpmInfo info = ad == null ? null : ad.getShowEcpm();
        if (info == null) {
            LogUtil.e(tag, "generateSecondaryLineItem: no show eCPM info");
            return null;
        }
        // ecpm stays 0 when preEcpm is null or not numeric, and the line item is still built with
        // that 0.
        double ecpm = 0;
        try {
            // For example, preEcpm "1250" gives 12.5, and "88.5" gives 0.885.
            ecpm = Double.parseDouble(info.getPreEcpm()) / 100;
        } catch (Exception e) {
            LogUtil.e(tag, "preEcpm is not a number: " + info.getPreEcpm());
        }
        String name = info.getAdNetworkPlatformName();
        LogUtil.d(tag, "secondary network: " + name + ", rit: " + info.getAdNetworkRitId() + ", ecpm: " + ecpm);
        // The rit id and platform name are taken from the show info, and the network type is
        // resolved through the same aliases as backfill names; the extras map is a new empty one.
        return new LineItem(info.getAdNetworkRitId(), name, findNetwork(name), null, ecpm, false,
                new HashMap<String, String>());
    }

    /** A network by name, such as "gdt", or by GroMore's own names "pangle", "ks" and "klevin". */
    private static Network findNetwork(String name) {
        // equalsIgnoreCase with a null argument returns false, so a null name skips all aliases
        // and reaches Network.fromName.
        if ("pangle".equalsIgnoreCase(name)) {
            return Network.TOUTIAO;
        } else if ("ks".equalsIgnoreCase(name)) {
            return Network.KUAISHOU;
        } else if ("klevin".equalsIgnoreCase(name)) {
            return Network.YKY;
        }
        return Network.fromName(name);
    }

    public static GMAdSlotBaiduOption createBaiduFeedListAdSlot() {
        // Lets the Baidu feed cache video on any connection, not only Wi-Fi.
        return new GMAdSlotBaiduOption.Builder().setCacheVideoOnlyWifi(false).build();
    }

    public static GMAdSlotGDTOption createGDTFeedListAdSlot(boolean muted) {
        // One flag sets both feed autoplay and the detail page, so they are always muted together.
        return new GMAdSlotGDTOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
    }
}
