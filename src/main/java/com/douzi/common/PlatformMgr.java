/*
 * Keeps the activity passed to setActivity in a static field, replacing any earlier one.
 */
package com.douzi.common;

import android.app.Activity;

public class PlatformMgr {

    private static Activity _activity = null;

    public static void setActivity(Activity activity)
    {
        _activity = activity;
    }
}
