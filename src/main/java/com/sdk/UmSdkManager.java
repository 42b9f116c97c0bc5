/*
 * Stores the Cocos2dxActivity from setActivity in a static field, replacing any earlier one.
 */
package com.sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UmSdkManager {

    private static Cocos2dxActivity _activity = null;

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }
}
