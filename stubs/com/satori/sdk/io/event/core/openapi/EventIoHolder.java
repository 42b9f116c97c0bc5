// Stand-in for the EventIo (satori) event SDK: a small working replacement, not the real SDK.
// It sends nothing anywhere; it keeps what it is given so tests can read it.
package com.satori.sdk.io.event.core.openapi;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventIoHolder {

    public static class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    /** When true, fire() leaves the install event to the app (sendInstallEvent). */
    public static boolean customInstallEvent = false;

    // One holder for the process: it exists before createHolder, which gives it its config.
    private static final EventIoHolder sHolder = new EventIoHolder();

    public final List<Event> events = new CopyOnWriteArrayList<>();
    public String customerUserId;
    public boolean fired;
    public int installEventsSent;
    public EventIoConfig config;

    public static EventIoHolder createHolder(EventIoConfig config) {
        sHolder.config = config;
        return sHolder;
    }

    public static EventIoHolder getHolder() {
        return sHolder;
    }

    public static void setCustomInstallEvent(boolean custom) {
        customInstallEvent = custom;
    }

    public void fire() {
        fired = true;
        if (!customInstallEvent) {
            sendInstallEvent();
        }
    }

    public void setCustomerUserId(String userId) {
        customerUserId = userId;
    }

    public void trackEvent(String name, Map<String, Object> params) {
        Map<String, Object> copy = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        events.add(new Event(name, copy));
        Log.d("EventIo", "trackEvent " + name + " " + copy);
    }

    public void sendInstallEvent() {
        installEventsSent++;
        Log.d("EventIo", "install event sent");
    }
}
