// Stand-in for AppsFlyer's licence verification add-on (not served by Maven Central), which the real
// AppsFlyer SDK calls: not the real library. No licence check can be made here, so it answers failure.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence verification library"));
    }
}
