/*
 * Runs one Baidu line item for the tests. The constructor builds a set-up Robolectric activity
 * whose content view is a FrameLayout, then clears StandInFill and the default global network
 * configs. run then builds a LineItem and hands it to MediationExample. Main-looper time moves
 * forward only through idle, so each caller decides how far queued callbacks and timers get.
 */
package com.tornerel.ads.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.StandInFill;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.model.LineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.example.MediationExample;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** One Baidu line item run through the host example in a fresh activity; no fills set. */
public class BaiduTestRun {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);
    public final MediationExample example = new MediationExample(activity, container, System.out);
    public LineItem item;

    public BaiduTestRun() {
        // Clearing StandInFill and the global configs here keeps fills and configs from an earlier
        // run out of this one, so tests must set fills after constructing.
        activity.setContentView(container);
        StandInFill.clear();
        TorneRelAds.getDefault().setGlobalNetworkConfigs(null);
    }

    /** Adapter class under com.tornerel.ads.mediation; extras as key, value pairs (app_id is set). */
    public CustomAd run(String adapter, boolean headerBidding, String... extras) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", "app1");
        // Extras are read in pairs, so an odd-length array throws ArrayIndexOutOfBoundsException
        // on its last key. A repeated key keeps its last value, and passing app_id overrides app1.
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        item = new LineItem("li1", "baidu", Network.BAIDU, "com.tornerel.ads.mediation." + adapter, 1.0,
                headerBidding, map);
        CustomAd ad = example.run(item);
        // idle(0) runs only tasks already due on the main looper, so callbacks posted without
        // delay are in example.calls when run returns.
        idle(0);
        return ad;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the shown ad's close view. */
    public void close() {
        // Finds the close view anywhere in the window's decor view, so this works whether the ad
        // attached its view to the container or elsewhere.
        activity.getWindow().getDecorView().findViewWithTag(StandInFill.CLOSE_TAG).performClick();
        idle(0);
    }
}
