/*
 * Bridges game calls to the EventIoHolder event SDK and to OpenUDIDClient through the activity
 * given to setActivity. Most calls hop to the UI thread first, except getOpenUDID, which runs on
 * the caller's thread. init and reportCustomEvent have empty bodies, and isValid reports false.
 */
package com.sdk;

import android.app.Application;

import com.satori.sdk.io.event.core.openapi.EventIoHolder;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class EventIoManager {

    private static Cocos2dxActivity _activity = null;
    public static void init(Application application) {
    }

    /**
     * Returns false unconditionally; none of the methods here check it.
     */
    public static boolean isValid() {
        return false;
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    public static void reportCustomUserId(final String userId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventIoHolder.getHolder().setCustomerUserId(userId);
            }
        });
    }

    /**
     * Values keep their parsed JSON types rather than becoming strings, e.g. {"level":3,"tag":"a"}
     * gives level as an Integer 3 and tag as "a". Nested objects stay as JSONObject values.
     * Malformed JSON drops the event.
     */
    public static void trackEvent(final String eventType, final String eventDetail) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> eventParams = new HashMap<String, Object>();
                    JSONObject obj = new JSONObject(eventDetail);
                    Iterator<String> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = obj.get(key);
                        eventParams.put(key, value);
                    }
                    EventIoHolder.getHolder().trackEvent(eventType, eventParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getOpenUDID()
    {
        // Runs on the calling thread and needs setActivity to have been called.
        return OpenUDIDClient.getOpenUDID(_activity);
    }

    public static void setCustomInstallEvent(final boolean customInstallEvent)
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCustomInstallEventOnUI(customInstallEvent);
            }
        });
    }

    /**
     * Public and with no thread hop, so a caller already on the UI thread
     * (EmbedManager.delayInit2) can apply the flag synchronously before its own init.
     */
    public static void setCustomInstallEventOnUI(boolean customInstallEvent)
    {
        EventIoHolder.setCustomInstallEvent(customInstallEvent);
    }

    public static void setInstallEvent()
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the install event through the holder; this sets no flag despite the method
                // name.
                EventIoHolder.getHolder().sendInstallEvent();
            }
        });
    }

    public static void reportCustomEvent(String eventName, String params) {
    }
}
