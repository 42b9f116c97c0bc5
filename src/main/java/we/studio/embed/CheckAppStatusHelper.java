/*
 * Takes a one-time snapshot of whether this app's main process is at foreground importance, for
 * ActivityLifecycleListener to read.
 */
package we.studio.embed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Checks whether the app is in the foreground when the SDK starts: init may run after the first
 * activity has started, which the lifecycle listener then never sees.
 */
public class CheckAppStatusHelper {

    public static final CheckAppStatusHelper INSTANCE = new CheckAppStatusHelper();

    /**
     * volatile so that a reader on another thread sees what startCheck wrote; the value is false
     * until startCheck runs.
     */
    private volatile boolean appForeground;

    public void startCheck(Context context) {
        boolean foreground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process named after the package matches, so the app's other processes
                // do not count.
                if (context.getPackageName().equals(info.processName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    foreground = true;
                }
            }
        }
        appForeground = foreground;
        EmbedLog.d("app status: foreground = " + foreground);
    }

    public boolean isAppForeground() {
        return appForeground;
    }
}
