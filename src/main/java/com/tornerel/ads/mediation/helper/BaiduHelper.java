/*
 * Reads Baidu settings from a line item's server extras, converts SDK values such as eCPM levels
 * and error codes into mediation values, and starts the SDK once per process. init moves a shared
 * static state from none to started and then starts the SDK. The SDK's result callback either
 * marks the state as succeeded and runs every listener queued by registerInitListener, or resets
 * it to none so that a later init can try again. Every read and write of that state and its queue
 * holds the class lock.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.mediation.networkconfig.BaiduGlobalConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaiduHelper {
    private static final String TAG = "BaiduHelper";

    /**
     * INIT_NONE allows a new init, INIT_STARTED blocks repeated inits while the SDK starts, and
     * INIT_SUCCESS lets newly registered listeners run at once.
     */
    private static final int INIT_NONE = 0;
    private static final int INIT_STARTED = 1;
    private static final int INIT_SUCCESS = 2;
    private static int initState = INIT_NONE;
    /** Waiting for the SDK init to succeed. A failed init keeps them for the next init. */
    private static final List<InitListener> initListeners = new ArrayList<>();

    public interface InitListener {
        void onSuccess();
    }

    /**
     * Returns null when the server extras have no "app_id" entry.
     */
    public static String getAppId(Map<String, String> serverExtras) {
        // serverExtras must not be null; the value is returned as stored, without trimming.
        String appId = serverExtras.get("app_id");
        LogUtil.d(TAG, "app_id: " + appId);
        return appId;
    }

    public static String getAdPlaceId(Map<String, String> serverExtras) {
        // Null when absent; the value is not trimmed.
        String adPlaceId = serverExtras.get("ad_place_id");
        LogUtil.d(TAG, "ad_place_id: " + adPlaceId);
        return adPlaceId;
    }

    /**
     * 0 normal interstitial, 1 full-screen video. A missing mode gives 0, an unparsable one -1.
     */
    public static int getInterstitialMode(Map<String, String> serverExtras) {
        return getMode(serverExtras, "interstitial_mode");
    }

    /**
     * 0 custom, 1 express, 3 smart-optimized, 4 patch video, 5 portrait video, 6/7 video
     * interstitial. A missing mode gives 0, an unparsable one -1.
     */
    public static int getFeedListMode(Map<String, String> serverExtras) {
        return getMode(serverExtras, "feedlist_mode");
    }

    private static int getMode(Map<String, String> serverExtras, String key) {
        String value = serverExtras.get(key);
        LogUtil.d(TAG, key + ": " + value);
        // Null and "" both give 0, so an absent key selects mode 0. Surrounding spaces are
        // trimmed, so " 4 " gives 4, while "four" gives -1.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "Invalid " + key + ": " + value);
            return -1;
        }
    }

    /**
     * Whether normal loads take their price from the ad's eCPM level: "use_ecpm_level" is "1" or
     * "true".
     */
    public static boolean useEcpmLevel(Map<String, String> serverExtras) {
        String value = serverExtras.get("use_ecpm_level");
        // Only exactly "1", or "true" in any letter case, turns it on; "yes", "01" and null all
        // give false.
        boolean use = "1".equals(value) || "true".equalsIgnoreCase(value);
        LogUtil.d(TAG, "useEcpmLevel: " + use);
        return use;
    }

    /**
     * The eCPM of a level, which the SDK gives in cents: "350" gives 3.5. An empty or unparsable
     * level gives 0.
     */
    public static float getEcpmFromLevel(String eCPMLevel) {
        if (TextUtils.isEmpty(eCPMLevel)) {
            return 0f;
        }
        try {
            // Spaces are trimmed before parsing, so " 120 " gives 1.2, and a negative level parses
            // to a negative value.
            return Float.parseFloat(eCPMLevel.trim()) / 100f;
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "Invalid eCPMLevel: " + eCPMLevel);
            return 0f;
        }
    }

    public static AdError getInvalidEcpmLevelError(String eCPM) {
        // The eCPM text is only appended to the error message; BaiduPatchVideoFeedList passes "0".
        return AdError.INTERNAL_ERROR().appendError("Invalid eCPM level, eCPM: " + eCPM);
    }

    /**
     * The SDK's codes are not grouped further: every failure is an internal error that keeps the
     * SDK's code and message.
     */
    public static AdError getAdError(int code, String message) {
        return AdError.INTERNAL_ERROR().appendError(code, message);
    }

    /**
     * Maps the mediation download-confirm setting to the SDK policy: 1 always confirms, 3 confirms
     * on mobile networks only, 4 (confirm on Wi-Fi only, which the SDK cannot do) always confirms,
     * and any other value, including 2 and unset, never confirms.
     */
    public static int getDownloadAppConfirmPolicy() {
        int policy;
        // The setting is read on every call, so each request uses the current global value.
        switch (TorneRelAds.getDefault().getDownloadConfirmNetwork()) {
            case 1:
            case 4:
                policy = RequestParameters.DOWNLOAD_APP_CONFIRM_ALWAYS;
                break;
            case 3:
                policy = RequestParameters.DOWNLOAD_APP_CONFIRM_ONLY_MOBILE;
                break;
            default:
                policy = RequestParameters.DOWNLOAD_APP_CONFIRM_NEVER;
                break;
        }
        LogUtil.d(TAG, "downloadAppConfirmPolicy: " + policy);
        return policy;
    }

    public static String getSdkVersion() {
        return AdSettings.getSDKVersion();
    }

    public static String getMediationVersion() {
        return "9.241.0";
    }

    /**
     * Starts the SDK once per process. The download dialog style comes from the global
     * BaiduGlobalConfig. Loads that need the SDK wait through registerInitListener.
     */
    public static void init(Context context, String appId) {
        // Only the state check and the move to INIT_STARTED hold the lock. The SDK is built
        // outside it, so a second caller returns at once instead of waiting, and its app id is
        // ignored.
        synchronized (BaiduHelper.class) {
            if (initState != INIT_NONE) {
                return;
            }
            initState = INIT_STARTED;
        }
        LogUtil.d(TAG, "Baidu SDK Version: " + getSdkVersion()
                + ", Mediation SDK Version: " + getMediationVersion());
        BDAdConfig.Builder builder = new BDAdConfig.Builder()
                .setAppsid(appId)
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        LogUtil.d(TAG, "init success");
                        // Both outcomes go through onInitResult, which changes the state under the
                        // class lock.
                        onInitResult(true);
                    }

                    @Override
                    public void fail() {
                        LogUtil.e(TAG, "init fail");
                        onInitResult(false);
                    }
                });
        // A missing global config or a missing pop style keeps the SDK's default download dialog.
        NetworkConfigs globalConfigs = TorneRelAds.getDefault().getGlobalNetworkConfigs();
        BaiduGlobalConfig globalConfig = globalConfigs != null ? globalConfigs.getConfig(BaiduGlobalConfig.class) : null;
        if (globalConfig != null && globalConfig.getDownloadPopStyle() != null) {
            LogUtil.d(TAG, "Use BaiduGlobalConfig DownloadPopStyle");
            builder.setDialogParams(globalConfig.getDownloadPopStyle());
        }
        builder.build(context.getApplicationContext()).init();
    }

    private static void onInitResult(boolean success) {
        List<InitListener> ready;
        synchronized (BaiduHelper.class) {
            // A failure puts the state back to INIT_NONE, so the next init call, from any
            // constructor, starts the SDK again.
            initState = success ? INIT_SUCCESS : INIT_NONE;
            if (!success) {
                return;
            }
            // The queue is copied and cleared inside the lock, and the listeners run outside it. A
            // listener registered during that loop sees INIT_SUCCESS and runs at once instead of
            // being queued.
            ready = new ArrayList<>(initListeners);
            initListeners.clear();
        }
        for (InitListener listener : ready) {
            listener.onSuccess();
        }
    }

    /**
     * Runs the listener at once when the SDK has started, otherwise once it starts.
     */
    public static void registerInitListener(InitListener listener) {
        synchronized (BaiduHelper.class) {
            // A listener registered before init, while it runs, or after it failed waits in the
            // queue until a later init succeeds; if none does, it never runs.
            if (initState != INIT_SUCCESS) {
                initListeners.add(listener);
                return;
            }
        }
        // The listener is called outside the lock, on the caller's thread.
        listener.onSuccess();
    }
}
