// Stand-in for the UMeng analytics SDK: a small replacement that keeps what it is given, not the real SDK.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    public static final List<String> eventNames = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> eventParams = new CopyOnWriteArrayList<>();

    /**
     * Only records the event here; UMeng's real agent reports it.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        eventNames.add(eventId);
        eventParams.add(map);
    }
}
