/*
 * Reads Mintegral's settings from a line item's server extras map and starts the SDK. Each getter
 * looks up one fixed key and logs the value, returning null when the key is absent. The two mode
 * getters share one parser, so interstitial and rewarded video read the same "mode" key. init is
 * guarded by the SDK's own initialised flag and passes the application context, not the caller's.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.Map;

public class MintegralHelper {
    private static final String TAG = "MintegralHelper";

    public static String getPlacementId(Map<String, String> serverExtras) {
        String placementId = serverExtras.get("placement_id");
        LogUtil.d(TAG, "placement_id: " + placementId);
        return placementId;
    }

    public static String getAdUnitId(Map<String, String> serverExtras) {
        String adUnitId = serverExtras.get("unit_id");
        LogUtil.d(TAG, "unit_id: " + adUnitId);
        return adUnitId;
    }

    /**
     * 0 image, 1 video, 2 new interstitial (see MobvistaInterstitial).
     */
    public static int getInterstitialMode(Map<String, String> serverExtras) {
        return getMode(serverExtras);
    }

    /**
     * 0 normal rewarded video (see MobvistaRewardedVideo).
     */
    public static int getRewardedVideoMode(Map<String, String> serverExtras) {
        return getMode(serverExtras);
    }

    /**
     * A missing or non-numeric "mode" is mode 0.
     */
    private static int getMode(Map<String, String> serverExtras) {
        String mode = serverExtras.get("mode");
        LogUtil.d(TAG, "mode: " + mode);
        try {
            // Integer.parseInt throws on null as well as on text like "1.0", so both fall to 0 in
            // the catch; " 2" with a space also fails because no trim is done.
            return Integer.parseInt(mode);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getSdkVersion() {
        return MBridgeSDK.SDK_VERSION;
    }

    /**
     * Starts the SDK once with the line item's "app_id" and "app_key"; the outcome is only logged.
     */
    public static void init(Context context, Map<String, String> serverExtras) {
        // Once the SDK reports itself initialised, later calls return here, so app_id and app_key
        // from later line items are ignored.
        if (MBridgeSDK.isInitialized()) {
            return;
        }
        String appId = serverExtras.get("app_id");
        String appKey = serverExtras.get("app_key");
        LogUtil.d(TAG, "Mintegral SDK Version: " + getSdkVersion() + ", app_id: " + appId + ", app_key: " + appKey);
        MBridgeSDK.init(context.getApplicationContext(), appId, appKey, new MBridgeSDK.InitListener() {
            @Override
            public void onInitSuccess() {
                LogUtil.d(TAG, "init onInitSuccess");
            }

            @Override
            public void onInitFail(String errorMsg) {
                LogUtil.d(TAG, "init onInitFail: " + errorMsg);
            }
        });
    }
}
