// Stand-in for the ByteDance MetaSec SDK entry point: not the real SDK. One manager per app id.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSManagerUtils {

    private static final Map<String, MSManager> sManagers = new ConcurrentHashMap<>();

    public static void init(Context context, MSConfig config) {
        sManagers.put(config.appId, new MSManager(config));
    }

    public static MSManager get(String appId) {
        return sManagers.get(appId);
    }
}
