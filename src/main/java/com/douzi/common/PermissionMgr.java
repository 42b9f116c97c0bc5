/*
 * Logs permission results as one logcat line per permission, and setActivity keeps the activity in
 * a static field.
 */
package com.douzi.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Receives the permission results GameActivity forwards and logs each one.
 */
public class PermissionMgr {

    private static Activity _activity = null;

    public static void setActivity(Activity activity)
    {
        _activity = activity;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop is bounded by both arrays, so arrays of different lengths never index past
        // either one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Log.i("PermissionMgr", requestCode + " " + permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}
