/*
 * Keeps one long timestamp in the SharedPreferences file named by EmbedSPUtil.SP_NAME. The getter
 * returns 0 until a value has been stored, so 0 means no report time was ever saved.
 */
package we.studio.embed;

import android.content.Context;

/**
 * Stored times of the Embed SDK's daily reports.
 */
public class SharedPrefHelper {

    private static final String KEY_W_THIRD_ID_VOLC_REPORT_TIME = "w_third_id_volc_report_time";

    public static long getWThirdIdVolcReportTime(Context context) {
        return context.getSharedPreferences(EmbedSPUtil.SP_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_W_THIRD_ID_VOLC_REPORT_TIME, 0L);
    }

    public static void setWThirdIdVolcReportTime(Context context, long time) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get already sees the new time.
        context.getSharedPreferences(EmbedSPUtil.SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_W_THIRD_ID_VOLC_REPORT_TIME, time).apply();
    }
}
