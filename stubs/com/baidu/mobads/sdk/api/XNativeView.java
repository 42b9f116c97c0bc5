// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api): not the real SDK.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's video player view for a native video ad. */
public class XNativeView extends FrameLayout {
    private NativeResponse item;
    private boolean mute = true;
    private boolean playing;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) { this.item = item; }

    public void setVideoMute(boolean mute) { this.mute = mute; }

    public boolean isVideoMute() { return mute; }

    /** Starts the video. */
    public void render() { playing = item != null && item.getMaterialType() == NativeResponse.MaterialType.VIDEO; }

    /**
     * Nothing plays here, unlike the real player; this is true when render got a video item.
     */
    public boolean isPlaying() { return playing; }
}
