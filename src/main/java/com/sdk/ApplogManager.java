/*
 * setActivity runs the one-time AppLog.init with the application context and also replaces the
 * stored activity on each call. The onResume and onPause hooks pass their own activity argument
 * straight to AppLog, not the stored one.
 */
package com.sdk;

import android.app.Activity;

import com.belbetia.pdk.yqa.BuildConfig;
import com.bytedance.applog.AppLog;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Starts AppLog once and reports the session to it, only when BuildConfig.useToutiao is set.
 */
public class ApplogManager {

    private static Cocos2dxActivity _activity = null;
    private static boolean _init = false;

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
        if (BuildConfig.useToutiao && !_init) {
            // The flag is set before init, so later setActivity calls, such as one for a recreated
            // activity, never call init again.
            _init = true;
            AppLog.init(activity.getApplicationContext());
        }
    }

    public static void onResume(Activity activity) {
        if (BuildConfig.useToutiao) {
            AppLog.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (BuildConfig.useToutiao) {
            AppLog.onPause(activity);
        }
    }
}
