/*
 * Reads Sigmob ids from line-item server extras, starts the Sigmob SDK and maps its WindAdError
 * values to this framework's AdError. Each getter logs its key and returns null when the key is
 * missing. getMediationVersion is a fixed string that only appears in the start log.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.Map;

public class SigmobHelper {
    private static final String TAG = "SigmobHelper";

    public static String getAppId(Map<String, String> serverExtras) {
        String appId = serverExtras.get("app_id");
        LogUtil.d(TAG, "app_id: " + appId);
        return appId;
    }

    public static String getAppKey(Map<String, String> serverExtras) {
        String appKey = serverExtras.get("app_key");
        LogUtil.d(TAG, "app_key: " + appKey);
        return appKey;
    }

    public static String getPlacementId(Map<String, String> serverExtras) {
        String placementId = serverExtras.get("placement_id");
        LogUtil.d(TAG, "placement_id: " + placementId);
        return placementId;
    }

    public static String getSdkVersion() {
        return WindAds.getVersion();
    }

    public static String getMediationVersion() {
        return "3.5.0.0";
    }

    /**
     * The outcome of the start is only logged.
     */
    public static void init(Context context, String appId, String appKey) {
        LogUtil.d(TAG, "Sigmob SDK Version: " + getSdkVersion() + ", Mediation SDK Version: " + getMediationVersion());
        // The caller's context is passed as given, not its application context, and the returned
        // flag only reaches the log.
        boolean started = WindAds.sharedAds().startWithOptions(context, new WindAdOptions(appId, appKey));
        LogUtil.d(TAG, "startWithOptions: " + started);
    }

    /**
     * No ad is a no fill, a bad placement an invalid request, anything else an internal error;
     * each keeps the SDK's code and message.
     */
    public static AdError getAdError(WindAdError error) {
        AdError adError;
        // The switch is on the enum itself, so any WindAdError constant not listed lands in
        // default.
        switch (error) {
            case ERROR_NO_AD:
                adError = AdError.NO_FILL();
                break;
            case ERROR_INVALID_PLACEMENT:
                adError = AdError.INVALID_REQUEST();
                break;
            default:
                adError = AdError.INTERNAL_ERROR();
                break;
        }
        // The value handed back is what appendError returns, so the AdError carries the SDK's
        // numeric code and message.
        return adError.appendError(error.getErrorCode(), error.getMessage());
    }
}
