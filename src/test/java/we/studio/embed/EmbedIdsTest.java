/*
 * Checks that the EmbedSDK id setters pass the user id to Firebase, AppsFlyer, GoEvent and
 * EventIo, the user property to Firebase, and the third id to EventIo as a w_third_id event. It
 * also checks that the OpenUDID is stable. No setUp runs, so the events are cleared first and
 * get(0) finds this test's event.
 */
package we.studio.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static we.studio.embed.EmbedTestSupport.eventIo;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.appsflyer.AppsFlyerProperties;
import com.goevent.sdk.GoEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EmbedIdsTest {

    // User id and property, OpenUDID, w_third_id and the SDK version.
    @Test
    public void idsReachTheirServices() {
        Application app = RuntimeEnvironment.getApplication();
        EventIoHolder.getHolder().events.clear();

        EmbedSDK.setUserAppId(app, "u42");
        EmbedSDK.setUserProperty(app, "level", "7");
        EmbedSDK.reportWThirdID("volc", "d1");

        assertEquals("u42", FirebaseAnalytics.getInstance(app).userId);
        assertEquals("u42", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
        assertEquals("u42", GoEvent.getInstance().customerUserId);
        assertEquals("u42", EventIoHolder.getHolder().customerUserId);
        assertEquals("7", FirebaseAnalytics.getInstance(app).userProperties.get("level"));
        // The third id's source goes in item_type and its value in item_id.
        Map<String, Object> thirdId = eventIo("w_third_id").get(0);
        assertEquals("volc", thirdId.get("item_type"));
        assertEquals("d1", thirdId.get("item_id"));
        String udid = EmbedSDK.getOpenUdid(app);
        assertFalse(udid.isEmpty());
        assertEquals(udid, EmbedSDK.getOpenUdid(app));
        assertEquals("6.4.2", EmbedSDK.getSdkVersion());
    }
}
