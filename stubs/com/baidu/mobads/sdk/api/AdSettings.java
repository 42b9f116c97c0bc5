// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    /** The SDK version the adapters are written for. */
    public static String getSDKVersion() {
        return "9.241";
    }
}
