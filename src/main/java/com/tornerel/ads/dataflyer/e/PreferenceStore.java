/*
 * init is synchronized and can be called again. The first launch time is written only when absent,
 * so later calls keep the original value while the same file is rebound. prefs is volatile, so
 * getLong on any thread sees it once init has finished.
 */
package com.tornerel.ads.dataflyer.e;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's kept values. init binds it to the app (EventCache does so when it is made) and
 * records first_launch_time once per install: the time the library first ran. Before init every
 * value reads 0.
 */
public final class PreferenceStore {

    public static final String FIRST_LAUNCH_TIME = "first_launch_time";

    private static final PreferenceStore instance = new PreferenceStore();

    private volatile SharedPreferences prefs;

    public static PreferenceStore getInstance() {
        return instance;
    }

    public static synchronized void init(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("dataflyer", Context.MODE_PRIVATE);
        if (!sp.contains(FIRST_LAUNCH_TIME)) {
            // apply writes to disk in the background, but the new value can be read at once.
            sp.edit().putLong(FIRST_LAUNCH_TIME, System.currentTimeMillis()).apply();
        }
        instance.prefs = sp;
    }

    public long getLong(String key) {
        SharedPreferences sp = prefs;
        return sp == null ? 0 : sp.getLong(key, 0);
    }
}
