// Stand-in for the Klevin (YKY) ad SDK: init succeeds for a non-empty app id; loads answer no fill
// (5300) unless the caller's own setFill(posId) made that position fill. Callbacks come on the
// main looper. Not the real SDK.
package com.tencent.klevin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.klevin.listener.InitializationListener;

public class KlevinManager {
    private static volatile boolean initialized;
    private static volatile long fillPosId;

    public static String getVersion() {
        return "2.9.1";
    }

    public static void init(Context context, KlevinConfig config, final InitializationListener listener) {
        final boolean ok = context != null && !TextUtils.isEmpty(config.appId);
        if (ok) initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) listener.onSuccess();
                else listener.onError(1110, "app id is empty");
            }
        });
    }

    /** Setup call (test or example): loads for this position id fill; 0 clears. */
    public static void setFill(long posId) {
        fillPosId = posId;
    }

    /** The load answer: 0 when the position fills, else the error code to report. */
    public static int loadAnswer(long posId) {
        if (!initialized) return 12003;
        return posId != 0 && posId == fillPosId ? 0 : 5300;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
