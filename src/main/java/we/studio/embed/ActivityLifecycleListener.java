/*
 * Measures foreground sessions by counting started activities and reports each session length as
 * an event through EmbedImpl.
 */
package we.studio.embed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the started activities; when the last one stops the app goes to the background and
 * w_play_time is reported with the seconds spent in the foreground. The app may already be in the
 * foreground when the listener is registered: CheckAppStatusHelper's check tells it, and the count
 * then starts at one for the activity already in front.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Read once when the listener is built, so CheckAppStatusHelper.startCheck must have run
     * before construction for the activity already in front to be counted.
     */
    private int startedActivities = CheckAppStatusHelper.INSTANCE.isAppForeground() ? 1 : 0;
    /**
     * Serves as the session start when the app is already in front at construction.
     */
    private long foregroundTime = System.currentTimeMillis();

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 starts a new session; moving between activities keeps the
        // count above zero and the time unchanged.
        if (startedActivities++ == 0) {
            foregroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity
        // whose start was not counted.
        if (startedActivities > 0 && --startedActivities == 0) {
            Map<String, String> map = new HashMap<>();
            // Whole seconds by integer division; for example, 90500 ms gives "90".
            map.put("time", String.valueOf((System.currentTimeMillis() - foregroundTime) / 1000));
            EmbedImpl.getInstance().reportCustomEvent(activity.getApplicationContext(), "w_play_time", map);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
