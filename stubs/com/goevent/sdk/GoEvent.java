// Stand-in for the GoEvent report SDK: a small replacement that keeps what it is given, not the real SDK.
package com.goevent.sdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoEvent {

    private static final GoEvent sInstance = new GoEvent();

    public final List<String> eventNames = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> eventParams = new CopyOnWriteArrayList<>();
    public String customerUserId;

    public static GoEvent getInstance() {
        return sInstance;
    }

    public void trackEvent(String name, Map<String, Object> params) {
        eventNames.add(name);
        eventParams.add(params);
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }
}
