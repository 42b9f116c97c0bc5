/*
 * Forwards game-side analytics calls to EmbedSDK, moving each one onto the Android UI thread
 * through the activity stored by setActivity. setActivity must run before delayInit, delayInit2
 * and the ad and withdraw reports, because they dereference that activity directly;
 * setEventWhiteList and reportCustomEvent instead drop the call when no activity is stored. init
 * works once per process and installs a default event whitelist before starting the SDK. JSON
 * strings passed in from the game are flattened into the list and map shapes the SDK expects.
 */
package com.sdk;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import we.studio.embed.EmbedSDK;

public class EmbedManager {

    /**
     * Shared by every bridge method below and by the delayed init tasks; holds whatever activity
     * was passed last.
     */
    private static Cocos2dxActivity _activity = null;
    /**
     * Set before any SDK call, so a second init returns at once even if the first one is still
     * running its SDK calls.
     */
    private static boolean _init = false;
    public static void init(Application application) {

        if (_init)
        {
            return;
        }
        _init = true;

        // The default list reaches the SDK before its init call; a later setEventWhiteList passes
        // a new list to the same setter.
        setDefaultEventWhiteList();

        EmbedSDK.getInstance().enableDebugMode(false);
        EmbedSDK.getInstance().init(application);
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    /**
     * Posts init to the UI thread; repeated calls are harmless because of the _init guard.
     */
    public static void delayInit()
    {
        Log.w("delayInit", "delayInit");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmbedManager.init(_activity.getApplication());
            }
        });
    }

    /**
     * The install-event flag is set in the same UI task just before init, so EventIoManager has it
     * before EmbedSDK starts.
     */
    public static void delayInit2(final boolean customInstallEvent)
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventIoManager.setCustomInstallEventOnUI(customInstallEvent);
                EmbedManager.init(_activity.getApplication());
            }
        });
    }

    public static void setEventWhiteList(final String eventStr)
    {
        if (_activity == null) {
            return;
        }
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setEventWhiteListOnUI(eventStr);
            }
        });
    }

    /**
     * Only the values of the JSON object are used and its keys are ignored, e.g.
     * {"a":"w_x","b":"w_y"} gives [w_x, w_y] in key-iteration order. Malformed JSON prints a stack
     * trace and makes no setWhitelist call.
     */
    private static void setEventWhiteListOnUI(String eventStr)
    {
        try {
            List list = new ArrayList();
            JSONObject eventObj = new JSONObject(eventStr);
            Iterator<String> iterator = eventObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = eventObj.getString(key);
                list.add(value);
            }
            EmbedSDK.setWhitelist(list);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void setDefaultEventWhiteList()
    {
        List whiteList = new ArrayList();
        whiteList.add("w_ad_imp");
        whiteList.add("w_app_start");
        whiteList.add("w_play_time");
        whiteList.add("w_game_match");
        whiteList.add("w_retention");
        whiteList.add("w_key_behavior2");
        whiteList.add("w_key_behavior3");
        whiteList.add("w_key_behavior4");
        EmbedSDK.setWhitelist(whiteList);
    }

    public static void reportCustomEvent(final String eventName, final String params) {
        // Logged before and after the null check, so the log shows whether the event was dropped
        // for lack of an activity.
        Log.w("reportCustomEvent 1", eventName + " " + params);
        if (_activity == null) {
            return;
        }
        Log.w("reportCustomEvent 2 ", eventName + " " + params);
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every value is turned into a string, e.g. params {"lv":3} gives ext
                    // {lv="3"}; a parse error drops the whole event.
                    Map<String, String> ext = new HashMap<String, String>();
                    JSONObject obj = new JSONObject(params);
                    Iterator<String> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = obj.getString(key);
                        ext.put(key, value);
                    }
                    EmbedSDK.reportCustomEvent(_activity, eventName, ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No null check here: setActivity must have been called first.
     */
    public static void reportAdSceneShow(final String sceneId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmbedSDK.reportAdSceneShow(_activity, sceneId);
            }
        });
    }

    public static void reportAdRewardClick(final String rewardId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EmbedSDK.reportAdRewardClick(_activity, rewardId);
            }
        });
    }

    public static void reportWithDraw(final String rewardId, final String amount) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // amount must be a numeric string, e.g. "12.5" becomes 12.5; the parse is not
                // guarded in this task.
                double fAmount = Double.parseDouble(amount);
                EmbedSDK.reportWithDraw(_activity, rewardId, fAmount);
                Log.w("reportWithDraw", rewardId + " " + fAmount);
            }
        });
    }

}
