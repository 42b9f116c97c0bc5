// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

public interface SplashAdListener {
    void onADLoaded();
    void onAdFailed(String message);
    void onAdCacheSuccess();
    void onAdCacheFailed();
}
