// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

/** What the SDK may read; kept for the process. */
public class MobadsPermissionSettings {
    private static boolean readDeviceID = true;
    private static boolean appList = true;
    private static boolean location = true;
    private static boolean storage = true;

    /**
     * These flags are only stored here, while the real SDK limits what it collects by them.
     */
    public static void setPermissionReadDeviceID(boolean allowed) { readDeviceID = allowed; }
    public static void setPermissionAppList(boolean allowed) { appList = allowed; }
    public static void setPermissionLocation(boolean allowed) { location = allowed; }
    public static void setPermissionStorage(boolean allowed) { storage = allowed; }

    public static boolean getPermissionAppList() { return appList; }
}
