// Stand-in for the EventIo (satori) OpenUDID client: a small working replacement, not the real SDK.
package com.satori.sdk.io.event.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDIDClient {

    /** A random id made once and kept per install. */
    public static synchronized String getOpenUDID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String id = sp.getString("openudid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openudid", id).commit();
        }
        return id;
    }
}
