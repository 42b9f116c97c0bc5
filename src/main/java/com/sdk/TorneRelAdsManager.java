/*
 * setActivity must run before callNativeFunc, because callNativeFunc uses the stored activity to
 * reach the GL thread. The frame layout is kept alongside it for the ad views. formatAdInfo builds
 * the JSON text that an ad event can pass into script, and it never throws.
 */
package com.sdk;

import android.util.Log;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.model.ILineItem;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the game activity and its frame layout for the mediation ads, and sends statements to
 * script on the GL thread.
 */
public class TorneRelAdsManager {

    private static Cocos2dxActivity _activity = null;
    private static FrameLayout _frameLayout = null;

    public static void setActivity(Cocos2dxActivity activity, FrameLayout frameLayout)
    {
        _activity = activity;
        _frameLayout = frameLayout;
    }

    /**
     * js must be a complete statement.
     */
    public static void callNativeFunc(final String js) {
        //need run on GL thread
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("callNativeFunc", js);
                // evalString gets the text unchanged, so the caller must quote and escape any
                // string arguments itself. The log line above records exactly what ran.
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * The ad's facts as a JSON string, for example
     * {"adUnitId":"u","lineItemId":"1","lineItemName":"n","networkName":"baidu","ecpm":1.5}.
     */
    public static String formatAdInfo(String adUnitId, ILineItem lineItem) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("adUnitId", adUnitId);
            obj.put("lineItemId", lineItem.getId());
            obj.put("lineItemName", lineItem.getName());
            // A line item with no network gets an empty networkName instead of null, because
            // JSONObject.put with a null value would drop the key.
            obj.put("networkName", lineItem.getNetwork() == null ? "" : lineItem.getNetwork().getName());
            obj.put("ecpm", lineItem.getEcpm());
        } catch (JSONException e) {
            // On a JSONException the keys put so far stay, and the partial object is still
            // returned as text.
            Log.e("formatAdInfo", e.toString());
        }
        return obj.toString();
    }
}
