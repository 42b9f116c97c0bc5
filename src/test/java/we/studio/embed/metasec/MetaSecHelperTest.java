/*
 * Checks MetaSecHelper against the MSManager for its app id and against the EventIo events. init
 * hands MSManager the AppLog device and install ids, reports a w_third_id with the device id, and
 * calls the listener with both ids. reportWThirdId sends at most once a day. setUp starts a fresh
 * EmbedSDK and AppLog before each test.
 */
package we.studio.embed.metasec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static we.studio.embed.EmbedTestSupport.eventIo;

import android.app.Application;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import we.studio.embed.EmbedTestSupport;
import we.studio.embed.SharedPrefHelper;

@RunWith(RobolectricTestRunner.class)
public class MetaSecHelperTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = EmbedTestSupport.freshInit();
        AppLog.init(app);
    }

    // MetaSec is configured with the AppLog ids; the device id goes to EventIo as
    // "volc", to MetaSec (embed_sdk_init) and to the listener.
    @Test
    public void initReportsTheAppLogIds() {
        List<String> loaded = new ArrayList<>();
        // The listener records each call as did/iid, so the test can check it ran once with both
        // ids.
        MetaSecHelper.getInstance().init(app, "app1", "key1", (did, iid) -> loaded.add(did + "/" + iid));
        MetaSecHelper.getInstance().report("login");

        MSManager manager = MSManagerUtils.get("app1");
        assertEquals(AppLog.getDid(), manager.config.bdDeviceId);
        assertEquals(AppLog.getIid(), manager.config.installId);
        assertEquals(AppLog.getDid(), eventIo("w_third_id").get(0).get("item_id"));
        // The init scene is reported before the test's own "login".
        assertEquals("[embed_sdk_init, login]", manager.reportedScenes.toString());
        assertEquals("[" + AppLog.getDid() + "/" + AppLog.getIid() + "]", loaded.toString());
    }

    // Last reported yesterday: reported once more today, and then not again.
    @Test
    public void reportWThirdIdAtMostOnceADay() {
        // DateUtils.isToday reads Robolectric's clock: set it to the time the code stores.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MetaSecHelper.getInstance().init(app, "app2", "key2", null);
        // init may already send one, so the count is taken after it and only the two later calls
        // are measured.
        int sent = eventIo("w_third_id").size();
        // A stored time one day back is not today, so the first call reports and stores the
        // current time; the second call sees today and skips.
        SharedPrefHelper.setWThirdIdVolcReportTime(app, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);

        MetaSecHelper.getInstance().reportWThirdId();
        MetaSecHelper.getInstance().reportWThirdId();

        assertEquals(sent + 1, eventIo("w_third_id").size());
        assertTrue(DateUtils.isToday(SharedPrefHelper.getWThirdIdVolcReportTime(app)));
    }
}
