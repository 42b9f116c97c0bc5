/*
 * Helpers shared by the embed tests: they reset the SDK's static state, start the SDK on the
 * test's application, and read back the events EventIoHolder recorded. Tests call newProcess or
 * freshInit before anything else.
 */
package we.studio.embed;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * EmbedSDK is a process-wide singleton, but Robolectric gives every test a new Application: each
 * test starts the SDK afresh so the order of tests does not matter.
 */
public final class EmbedTestSupport {

    private EmbedTestSupport() {
    }

    /**
     * Forgets the SDK instance and the app's event reporter (the process restarts), keeping what is
     * stored for the install.
     */
    public static void newProcess() throws Exception {
        // sEmbedSDK is private, so it is cleared by reflection.
        Field instance = EmbedSDK.class.getDeclaredField("sEmbedSDK");
        instance.setAccessible(true);
        instance.set(null, null);
        EmbedSDK.isInit = false;
        // Each null is cast to List<String> so the call takes the list parameter.
        TrackManager.setWhitelist((List<String>) null);
        TrackManager.setBlacklist((List<String>) null);
        // Every channel is switched off, and a test turns on the ones it needs.
        EmbedConstant.ENABLE_FIREBASE = EmbedConstant.ENABLE_APPSFLYER = EmbedConstant.ENABLE_GOEVENT = false;
        EmbedConstant.ENABLE_UMENG = EmbedConstant.ENABLE_FACEBOOK = false;
        EventIoHolder.getHolder().events.clear();
        Field reporter = TorneRelHelper.class.getDeclaredField("reporter");
        reporter.setAccessible(true);
        // reporter is private and cleared by reflection, and the server URL is emptied, so no test
        // inherits the last test's reporter or server.
        reporter.set(TorneRelHelper.INSTANCE, null);
        TorneRelHelper.INSTANCE.setEventServerUrl("");
    }

    /** A new process with the SDK started on the test's application; init's own events cleared. */
    public static Application freshInit() throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        EmbedSDK.getInstance().init(app);
        EventIoHolder.getHolder().events.clear();
        return app;
    }

    /** The params of each EventIo event of that name, in order. */
    public static List<java.util.Map<String, Object>> eventIo(String name) {
        // The list is empty when no event has that name, so get(0) on the result throws.
        List<java.util.Map<String, Object>> list = new java.util.ArrayList<>();
        for (EventIoHolder.Event event : EventIoHolder.getHolder().events) {
            if (event.name.equals(name)) {
                list.add(event.params);
            }
        }
        return list;
    }
}
