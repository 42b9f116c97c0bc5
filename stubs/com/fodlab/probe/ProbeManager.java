// Stand-in for the Probe SDK: init keeps the application and counts the calls. Not the real SDK.
package com.fodlab.probe;

import android.app.Application;
import android.util.Log;

public class ProbeManager {
    private static final ProbeManager INSTANCE = new ProbeManager();
    public volatile Application application;
    public volatile int initCount;

    public static ProbeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        this.application = application;
        initCount++;
        Log.i("ProbeManager", "init " + initCount);
    }
}
