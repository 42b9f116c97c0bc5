/*
 * Bridges push-service calls for the game, but apart from the activity accessors and scene
 * options, the bodies here are empty, so those calls return without effect. isValid reports false.
 * setSceneOptions parses a JSON map of scene names on the UI thread, and isSceneVisible reads it
 * from any thread. Nothing in the class assigns _gamePause, so isGamePause returns its initial
 * false.
 */
package com.sdk;

import android.app.Activity;
import android.app.Application;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushManager {

    private static Cocos2dxActivity _activity = null;
    private static boolean _init = false;
    /**
     * volatile so that a thread other than the UI thread sees the object stored by
     * setSceneOptions.
     */
    private static volatile JSONObject _sceneObj = null;
    private static boolean _gamePause = false;
    public static void init(Application application)
    {
    }

    public static boolean isValid() {
        return false;
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    /**
     * Returns null until setActivity has been called.
     */
    public static Activity getActivity()
    {
        return _activity;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void stopPush()
    {
    }

    public static void resumePush()
    {
    }

    public static void delayInit()
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // init has an empty body, so this task only hops to the UI thread.
                JPushManager.init(_activity.getApplication());
            }
        });
    }

    public static void setAlias(final int sequence, final String alias)
    {
    }

    public static void deleteAlias(final int sequence)
    {
    }

    public static void setTags(final int sequence, final String tags)
    {
    }
    public static void addTags(final int sequence, final String tags)
    {
    }
    public static void deleteTags(final int sequence, final String tags)
    {
    }
    public static void setSceneOptions(final String sceneOptions)
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _sceneObj = new JSONObject(sceneOptions);
                }
                catch (JSONException e) {
                    // On malformed JSON the previously stored options stay in place.
                    return;
                }
            }
        });
    }

    /**
     * A scene is visible only when its value reads as the integer 1. For example, with
     * {"shop":1,"bonus":0}, "shop" is true while "bonus" is false, and so is an absent key or a
     * value getInt cannot convert. Before any options are set, every scene is false.
     */
    public static boolean isSceneVisible(String scene)
    {
        if (_sceneObj == null) {
            return false;
        }
        try {
            if (_sceneObj.has(scene)) {
                int visible_num = _sceneObj.getInt(scene);
                if (visible_num == 1) {
                    return true;
                }
            }
        }
        catch (JSONException e) {
            return false;
        }
        return false;
    }

    public static boolean isGamePause()
    {
        return _gamePause;
    }
}
