/*
 * Checks what EmbedSDK.init does in a new process: the events it reports and that a second init
 * does nothing. It also checks how the foreground state at init decides when play time is
 * reported, and that first install is reported once per install. setUp only resets the process, so
 * each test calls init itself. Within a test, what init stored survives newProcess.
 */
package we.studio.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static we.studio.embed.EmbedTestSupport.eventIo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EmbedSDKInitTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        EmbedTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    // Init starts EventIo, reports first install, app start and retention, starts
    // Shuzilm and the lifecycle listener; a second init does nothing. The app is not in front at
    // init here, so the first activity's start and stop make a play time.
    @Test
    public void initStartsEverythingOnce() {
        // An empty process list means the app is not in the foreground when init runs.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        EmbedSDK.getInstance().init(app);

        EventIoHolder holder = EventIoHolder.getHolder();
        assertTrue(holder.fired);
        assertTrue(EmbedSDK.getInstance().hasInit());
        assertEquals(1, eventIo("w_first_install").size());
        assertEquals(1, eventIo("w_app_start").size());
        assertEquals("0", eventIo("w_retention").get(0).get("day"));
        assertFalse(ShuzilmHelper.getID().isEmpty());

        // The count is taken so the test can show that a second init adds no events.
        int events = holder.events.size();
        EmbedSDK.getInstance().init(app);
        assertEquals(events, holder.events.size());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // This activity's stop ends the play time, since init saw no activity in front.
        activity.stop();
        assertEquals(1, eventIo("w_play_time").size());
    }

    // The SDK starts with the game already in front: a popup's start and stop leave the app in the
    // foreground, and only the game's own stop reports the play time.
    @Test
    public void playTimeWhenTheLastActivityStopsAfterAStartInFront() {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        EmbedSDK.getInstance().init(app);

        // The popup's stop leaves the game still started, so there is no play time yet.
        Robolectric.buildActivity(Activity.class).setup().stop();
        assertEquals(0, eventIo("w_play_time").size());
        game.stop();
        assertEquals(1, eventIo("w_play_time").size());
    }

    // A later start of the same install reports the app start and the days since the stored
    // first install, but not the first install again.
    @Test
    public void firstInstallOncePerInstall() throws Exception {
        EmbedSDK.getInstance().init(app);
        long installTime = (Long) EmbedSPUtil.get("first_install_timestamp", 0L);
        // Moves the stored install time back 3 days: 3 * 24 * 3600 * 1000 = 259,200,000 ms.
        EmbedSPUtil.put("first_install_timestamp", installTime - 3 * 24 * 3600 * 1000L);

        // The stored timestamp survives, but the SDK instance and the recorded events do not.
        EmbedTestSupport.newProcess();
        EmbedSDK.getInstance().init(app);

        assertEquals(0, eventIo("w_first_install").size());
        assertEquals(1, eventIo("w_app_start").size());
        // Retention counts whole days from the stored install, which gives 3 here.
        assertEquals("3", eventIo("w_retention").get(0).get("day"));
    }
}
