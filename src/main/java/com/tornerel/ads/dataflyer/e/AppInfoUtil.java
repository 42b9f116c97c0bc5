/*
 * Looks up the running app's PackageInfo with no extra flags, and turns NameNotFoundException or
 * any other failure into null for callers to check.
 */
package com.tornerel.ads.dataflyer.e;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class AppInfoUtil {

    /** The app's own PackageInfo, or null when the package manager cannot give it. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
