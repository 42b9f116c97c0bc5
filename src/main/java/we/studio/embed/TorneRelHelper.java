/*
 * Holds one DataFlyer configuration and at most one EventReporter, which keeps its events in the
 * "torne_rel_events" cache. The explicit init and the lazy start inside trackEvent both go through
 * the synchronized init, so the reporter is built only once. The reporter field is volatile, so
 * trackEvent can read it without taking the lock. setEventServerUrl writes straight to the shared
 * DataFlyer object that the reporter was built with.
 */
package we.studio.embed;

import android.content.Context;

import com.tornerel.ads.dataflyer.a.EventCache;
import com.tornerel.ads.dataflyer.b.EventReporter;
import com.tornerel.ads.dataflyer.sdkapi.DataFlyer;
import com.tornerel.ads.dataflyer.sdkapi.Product;

import org.json.JSONObject;

import java.util.Map;

/**
 * The app's DataFlyer event reporter: init starts it once, and trackEvent hands it the events
 * EmbedImpl lets out. Its event server URL is the setting setEventServerUrl (empty by default:
 * the reporter then keeps the events and waits); it may be set before or after init.
 */
public final class TorneRelHelper {

    public static final TorneRelHelper INSTANCE = new TorneRelHelper();

    private final DataFlyer dataFlyer = new DataFlyer();
    private volatile EventReporter reporter;

    private TorneRelHelper() {
    }

    public synchronized void init(Context context) {
        // Later calls return here, so a context passed after the first init never replaces the
        // first one.
        if (reporter != null) {
            return;
        }
        dataFlyer.setAppId(context.getPackageName());
        EventReporter eventReporter = new EventReporter(dataFlyer, new EventCache(context, "torne_rel_events"), Product.DATAFLYER);
        eventReporter.start(context);
        // The field is set only after start has returned, so a thread that reads it as non-null
        // gets a reporter that is already started.
        reporter = eventReporter;
    }

    public void setEventServerUrl(String url) {
        dataFlyer.setEventServerUrl(url);
    }

    /**
     * Adds {"name", "time", "params"} to the reporter. EmbedSDK reports its start events before it
     * calls init, so the reporter is started here with EmbedSDK's context when that is set; with no
     * context yet the event is dropped.
     */
    public void trackEvent(String eventName, Map<String, ?> params) {
        Context context = EmbedSDK.getInstance().getContext();
        // This check is made without the lock and can race with init on another thread; init's own
        // null check still keeps a single reporter.
        if (reporter == null && context != null) {
            init(context.getApplicationContext());
        }
        // Reads the volatile field once into a local, so the null check and the addEvent call use
        // the same object.
        EventReporter eventReporter = reporter;
        if (eventReporter == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("name", eventName);
            event.put("time", System.currentTimeMillis());
            if (params != null) {
                // new JSONObject(Map) converts each value. For example, ("w_app_start", {a=1})
                // adds {"name":"w_app_start","time":<now ms>,"params":{"a":1}}. Any exception
                // while building the event is logged, and the event is dropped.
                event.put("params", new JSONObject(params));
            }
            eventReporter.addEvent(event.toString());
        } catch (Exception e) {
            EmbedLog.e("TorneRelHelper trackEvent failed: " + e);
        }
    }
}
