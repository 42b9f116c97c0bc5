// Stand-in for the ByteDance AppLog SDK: a small working replacement, not the real SDK.
// It makes device and install ids kept per install and keeps the session; it sends nothing.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    private static final List<IDataObserver> sObservers = new CopyOnWriteArrayList<>();
    private static String sDid = "";
    private static String sIid = "";
    /** Set while a session runs (between onResume and onPause), null otherwise. */
    public static String sessionId;
    public static long sessionStart;

    public static void init(Context context) {
        // The ids here are random numbers kept in SharedPreferences and given to observers with an
        // empty ssid, while the real AppLog gets its device id by registering with its server.
        SharedPreferences sp = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        String did = sp.getString("did", null);
        String iid = sp.getString("iid", null);
        if (did == null || iid == null) {
            did = newId();
            iid = newId();
            sp.edit().putString("did", did).putString("iid", iid).commit();
        }
        sDid = did;
        sIid = iid;
        for (IDataObserver observer : sObservers) {
            observer.onIdLoaded(did, iid, "");
        }
    }

    private static String newId() {
        return String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    }

    public static String getDid() {
        return sDid;
    }

    public static String getIid() {
        return sIid;
    }

    public static void addDataObserver(IDataObserver observer) {
        sObservers.add(observer);
    }

    public static void onResume(Context context) {
        sessionId = UUID.randomUUID().toString();
        sessionStart = System.currentTimeMillis();
        Log.d("AppLog", "session start " + sessionId);
    }

    public static void onPause(Context context) {
        Log.d("AppLog", "session end " + sessionId + ", " + (System.currentTimeMillis() - sessionStart) + " ms");
        sessionId = null;
    }
}
