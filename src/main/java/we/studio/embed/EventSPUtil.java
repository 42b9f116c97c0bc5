/*
 * Stores the string event properties that EmbedImpl merges into every event. Before EmbedSDK has a
 * context, each operation logs an error and does nothing, and getAll returns an empty map.
 */
package we.studio.embed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Event properties added to every event, kept in the SharedPreferences of EmbedSDK's context.
 */
public class EventSPUtil {

    private static SharedPreferences getSP() {
        Context context = EmbedSDK.getInstance().getContext();
        if (context == null) {
            EmbedLog.e("Embed-sdk has not init, event properties unavailable.");
            return null;
        }
        return context.getSharedPreferences("embed_event_property", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        SharedPreferences sp = getSP();
        if (sp != null) {
            // apply makes the property visible to the next event at once and writes it to disk
            // later.
            sp.edit().putString(key, value).apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences sp = getSP();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    public static Map<String, String> getAll() {
        Map<String, String> map = new HashMap<>();
        SharedPreferences sp = getSP();
        if (sp != null) {
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                // Values come back as strings; a key written with another type still comes out
                // through String.valueOf.
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
