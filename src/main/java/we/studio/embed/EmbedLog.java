/*
 * Wraps android.util.Log under one tag and checks the debug switch on every call, so the switch
 * can change at runtime.
 */
package we.studio.embed;

import android.util.Log;

/**
 * Log of the Embed SDK: d and i follow EmbedConstant.ENABLE_DEBUG_MODE, e is always written.
 */
public class EmbedLog {

    private static final String TAG = "Embed-sdk";

    public static void d(String msg) {
        if (EmbedConstant.ENABLE_DEBUG_MODE) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (EmbedConstant.ENABLE_DEBUG_MODE) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
