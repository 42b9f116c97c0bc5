/*
 * These are static readers with no shared state. Each one queries the system afresh on every call,
 * so a value can change between calls. Only the two battery methods share a helper, which reads
 * the last sticky battery broadcast.
 */
package com.tornerel.ads.dataflyer.e;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Device facts for the report payload. Each one answers its "unknown" value (0, "", false, -1)
 * when the device does not give it.
 */
public final class DeviceInfo {

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = AppInfoUtil.getPackageInfo(context);
        // Returns milliseconds since the epoch of the last install or update, or 0 when the
        // package lookup fails.
        return info == null ? 0 : info.lastUpdateTime;
    }

    public static String getCpuAbi() {
        // The first supported ABI is the device's preferred one, and an empty array gives empty
        // text.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A missing telephony service and a null name both become empty text.
        return name == null ? "" : name;
    }

    public static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is SIM_STATE_UNKNOWN, the same value the system
        // reports for an unknown state.
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    public static boolean isRooted() {
        // Returns true as soon as a file named su exists in any of these directories. Only
        // existence is checked, not whether the file can run.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        // Returns true when any Build string matches one of these fixed fragments, for example a
        // FINGERPRINT starting with generic or a HARDWARE containing ranchu. The context argument
        // is not read.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static boolean isAdbEnabled(Context context) {
        // A missing setting reads as 0, so only a stored 1 gives true. The same rule holds for the
        // development-settings check below.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static boolean isDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isNotificationEnabled(Context context) {
        // NotificationManager has no areNotificationsEnabled before Android 7.0, so those versions
        // always report true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Every network is checked, not only the default one, so a VPN transport on any of them
        // counts.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProxySet() {
        // Reads the JVM proxy property, where an empty or absent value means no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel(Context context) {
        Intent battery = batteryStatus(context);
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 on scale 50 gives 90, and integer division rounds down. A missing
        // level or a scale of 0 or less gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static boolean isCharging(Context context) {
        Intent battery = batteryStatus(context);
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, and a missing status of -1 matches neither case.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Screen brightness (0-255), -1 when unknown. */
    public static int getScreenBrightness(Context context) {
        // The default of -1 is returned when the setting is absent.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private static Intent batteryStatus(Context context) {
        try {
            // A null receiver only reads the sticky ACTION_BATTERY_CHANGED intent, so nothing is
            // left registered.
            return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }
}
