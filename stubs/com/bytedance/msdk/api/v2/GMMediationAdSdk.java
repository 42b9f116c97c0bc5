// Stand-in for the GroMore (bytedance msdk) mediation SDK. initialize with an app id loads the
// settings config on the main looper (there is no server: nothing to fetch) and then calls the
// registered config callbacks. Ads answer loads with no fill unless the caller's own setFill gave
// the ad to fill with. Not the real SDK.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    private static volatile boolean configLoaded;
    private static volatile TTBaseAd fill;

    public static String getSdkVersion() {
        return "3.7.0.3";
    }

    public static void initialize(Context context, GMAdConfig config) {
        if (configLoaded || context == null || TextUtils.isEmpty(config.appId)) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (configLoaded) return;
                configLoaded = true;
                List<GMSettingConfigCallback> copy;
                synchronized (callbacks) {
                    copy = new ArrayList<>(callbacks);
                }
                for (GMSettingConfigCallback callback : copy) callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /** Setup call (test or example): later loads fill with this ad; null means no fill. */
    public static void setFill(TTBaseAd ad) {
        fill = ad;
    }

    public static TTBaseAd getFill() {
        return fill;
    }

    /** Setup call for tests: back to a fresh process (no config, no callbacks, no fill). */
    public static void reset() {
        configLoaded = false;
        fill = null;
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
