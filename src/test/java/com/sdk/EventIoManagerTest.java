/*
 * Checks that EventIoManager's static bridge calls reach EventIoHolder. This covers the customer
 * user id, events whose JSON params keep their types, a stable open UDID, the custom install flag
 * and the install event count.
 */
package com.sdk;

import static org.junit.Assert.*;

import com.belbetia.pdk.yqa.GameActivity;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventIoManagerTest {
    private final EventIoHolder holder = EventIoHolder.getHolder();

    @Before
    public void setUp() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Clears the events that setup sent, so the size check counts only this test's events.
        holder.events.clear();
    }

    @Test
    public void bridgeReachesEventIo() {
        EventIoManager.reportCustomUserId("user-7");
        EventIoManager.trackEvent("level_up", "{\"lv\":3,\"name\":\"x\",\"vip\":true}");
        // Unparseable params drop this event, which leaves exactly one recorded.
        EventIoManager.trackEvent("broken", "{lv");
        assertEquals("user-7", holder.customerUserId);
        assertEquals(1, holder.events.size());
        assertEquals("level_up", holder.events.get(0).name);
        // Unlike the embed bridge, numbers and booleans keep their JSON types here.
        assertEquals(3, holder.events.get(0).params.get("lv"));
        assertEquals(Boolean.TRUE, holder.events.get(0).params.get("vip"));
        String id = EventIoManager.getOpenUDID();
        assertFalse(id.isEmpty());
        // Two calls must return the same id.
        assertEquals(id, EventIoManager.getOpenUDID());
        EventIoManager.setCustomInstallEvent(true);
        assertTrue(EventIoHolder.customInstallEvent);
        EventIoManager.setCustomInstallEvent(false);
        assertFalse(EventIoHolder.customInstallEvent);
        int sent = holder.installEventsSent;
        EventIoManager.setInstallEvent();
        assertEquals(sent + 1, holder.installEventsSent);
    }
}
