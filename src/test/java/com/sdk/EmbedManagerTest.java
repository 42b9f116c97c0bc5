/*
 * Checks EmbedManager's bridge into the Embed SDK by reading the events EventIoHolder records.
 * delayInit must start the SDK, and delayInit2(true) must turn on the custom install event. Once a
 * whitelist is set, only listed events get through. Broken JSON for the whitelist or the params
 * must keep earlier state and drop the call.
 */
package com.sdk;

import static org.junit.Assert.*;

import com.belbetia.pdk.yqa.GameActivity;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import we.studio.embed.EmbedSDK;

@RunWith(RobolectricTestRunner.class)
public class EmbedManagerTest {
    private final EventIoHolder holder = EventIoHolder.getHolder();

    /**
     * Collects the params of every recorded event with this name, in send order.
     */
    private List<Map<String, Object>> sent(String name) {
        List<Map<String, Object>> params = new ArrayList<>();
        for (EventIoHolder.Event event : holder.events) {
            if (event.name.equals(name)) {
                params.add(event.params);
            }
        }
        return params;
    }

    @Test
    public void startsOnceAndReportsThroughWhitelist() {
        Robolectric.buildActivity(GameActivity.class).setup();
        holder.events.clear();
        EmbedManager.delayInit();
        assertTrue(EmbedSDK.getInstance().hasInit());
        // Counts the start events delayInit produced, so the later w_app_start call can be shown
        // to add none.
        int starts = sent("w_app_start").size();
        EmbedManager.delayInit2(true);
        assertTrue(EventIoHolder.customInstallEvent);
        // Resets the static install flag, so it does not carry into other tests.
        EventIoHolder.setCustomInstallEvent(false);

        // Sent before any whitelist; only the s1 call below is expected to be recorded for this
        // event.
        EmbedManager.reportAdSceneShow("s0");
        EmbedManager.setEventWhiteList("{\"a\":\"w_adscene_show\",\"b\":\"w_adreward_click\",\"c\":\"w_withdraw\",\"d\":\"my_event\"}");
        // Broken JSON must leave the whitelist that was just set in place.
        EmbedManager.setEventWhiteList("{broken");
        EmbedManager.reportCustomEvent("my_event", "{\"lv\":3}");
        // Unparseable params drop this call, so my_event arrives once, with lv as the string "3".
        EmbedManager.reportCustomEvent("my_event", "{lv");
        EmbedManager.reportAdSceneShow("s1");
        EmbedManager.reportAdRewardClick("r1");
        EmbedManager.reportWithDraw("w1", "0.3");
        // w_app_start is not in the whitelist, so this call adds no event.
        EmbedManager.reportCustomEvent("w_app_start", "{}");

        assertEquals(1, sent("my_event").size());
        assertEquals("3", sent("my_event").get(0).get("lv"));
        assertEquals(1, sent("w_adscene_show").size());
        assertEquals("s1", sent("w_adscene_show").get(0).get("item_id"));
        assertEquals("r1", sent("w_adreward_click").get(0).get("item_id"));
        assertEquals("0.3", sent("w_withdraw").get(0).get("value"));
        assertEquals(starts, sent("w_app_start").size());
        // Clears the static whitelist, so other tests start unfiltered.
        EmbedSDK.setWhitelist((List<String>) null);
    }
}
