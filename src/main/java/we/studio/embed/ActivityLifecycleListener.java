package we.studio.embed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the started activities; when the last one stops the app goes to the background and
 * w_play_time is reported with the seconds spent in the foreground. The app may already be in the
 * foreground when the listener is registered: CheckAppStatusHelper's check tells it.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private final Set<Activity> startedActivities = new HashSet<>();
    private boolean foreground = CheckAppStatusHelper.INSTANCE.isAppForeground();
    private long foregroundTime = System.currentTimeMillis();

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        if (!foreground) {
            foreground = true;
            foregroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
        if (foreground && startedActivities.isEmpty()) {
            foreground = false;
            Map<String, String> map = new HashMap<>();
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
