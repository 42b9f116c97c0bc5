// Stand-in for the Shuzilm (shumeng) device id SDK: a small replacement, not the real SDK.
// The id is random, made once and kept per install.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Main {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized String getQueryID(Context context, String channel, String message) {
        if (sContext == null) {
            return null;
        }
        SharedPreferences sp = sContext.getSharedPreferences("shuzilm_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = "DU" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("id", id).commit();
        }
        return id;
    }
}
