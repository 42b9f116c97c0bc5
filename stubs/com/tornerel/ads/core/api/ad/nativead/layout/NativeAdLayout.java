// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.nativead.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The app's layout for a native ad: a root and the views an adapter fills (any may be null). */
public class NativeAdLayout {
    private final ViewGroup rootLayout;
    private final TextView titleView;
    private final TextView bodyView;
    private final ImageView iconView;
    private final ViewGroup mediaViewLayout;
    private final View callToAction;

    public NativeAdLayout(ViewGroup rootLayout, TextView titleView, TextView bodyView, ImageView iconView,
                          ViewGroup mediaViewLayout, View callToAction) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.mediaViewLayout = mediaViewLayout;
        this.callToAction = callToAction;
    }

    /** A plain vertical layout: icon, title, body, media, call-to-action button. */
    public static NativeAdLayout create(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        NativeAdLayout layout = new NativeAdLayout(root, new TextView(context), new TextView(context),
                new ImageView(context), new FrameLayout(context), new Button(context));
        root.addView(layout.iconView);
        root.addView(layout.titleView);
        root.addView(layout.bodyView);
        root.addView(layout.mediaViewLayout);
        root.addView(layout.callToAction);
        return layout;
    }

    public ViewGroup getRootLayout() { return rootLayout; }
    public TextView getTitleView() { return titleView; }
    public TextView getBodyView() { return bodyView; }
    public ImageView getIconView() { return iconView; }
    public ViewGroup getMediaViewLayout() { return mediaViewLayout; }
    public View getCallToAction() { return callToAction; }

    public boolean hasCallToAction() { return callToAction != null; }

    /** The views other than the call-to-action that take clicks. */
    public List<View> getInteractiveViewList() {
        List<View> views = new ArrayList<>();
        for (View view : new View[]{titleView, bodyView, iconView, mediaViewLayout}) {
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }
}
