/*
 * Starts the ProbeManager SDK once per process, using the _init flag to ignore later calls.
 * delayInit posts that init to the UI thread through the activity given to setActivity, so
 * setActivity must come first. isValid reports true.
 */
package com.sdk;

import android.app.Application;

import com.fodlab.probe.ProbeManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ProbeSdkManager {

    private static Cocos2dxActivity _activity = null;
    private static boolean _init = false;
    public static void init(Application application) {

        if (_init)
        {
            return;
        }
        // Set before ProbeManager init, so repeated delayInit posts do nothing after the first
        // one.
        _init = true;

        ProbeManager.getInstance().init(application);
    }

    public static boolean isValid() {
        return true;
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    public static void delayInit()
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProbeSdkManager.init(_activity.getApplication());
            }
        });
    }
}
