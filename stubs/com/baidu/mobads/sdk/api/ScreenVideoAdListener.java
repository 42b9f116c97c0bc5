// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

/** The callbacks full-screen and rewarded videos share. */
public interface ScreenVideoAdListener {
    void onAdLoaded();
    void onAdFailed(String msg);
    void onVideoDownloadSuccess();
    void onVideoDownloadFailed();
    void onAdShow();
    void onAdClick();
    void onAdClose(float playScale);
    void onAdSkip(float playScale);
    void playCompletion();
}
