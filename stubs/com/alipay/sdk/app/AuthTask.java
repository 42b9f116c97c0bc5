// Stand-in for the Alipay SDK's AuthTask: no Alipay app; authV2 answers as a user who cancelled
// (resultStatus 6001) unless a test's own call to setNextResult gave the next answer.
// Not the real SDK.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> nextResult;
    /** The auth info string handed to the last authV2 call. */
    public static volatile String lastAuthInfo;

    public AuthTask(Activity activity) {
    }

    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    /**
     * isShowLoading is ignored and the call returns at once; the real authV2 blocks its thread
     * while the user answers in Alipay.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        lastAuthInfo = authInfo;
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }
}
