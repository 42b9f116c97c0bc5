// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.config;

import android.content.Context;

import com.tornerel.ads.core.api.utils.ScreenUtil;

/** A size in dp. FULL_WIDTH / AUTO_HEIGHT stand for match-parent / wrap-content. */
public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** Pixels for a positive width; FULL_WIDTH / AUTO_HEIGHT pass through as layout values. */
    public int getWidthPx(Context context) { return toPx(context, width); }

    public int getHeightPx(Context context) { return toPx(context, height); }

    private static int toPx(Context context, int dp) {
        return dp > 0 ? ScreenUtil.dp2px(context, dp) : dp;
    }

    @Override
    public String toString() {
        return width + "*" + height;
    }
}
