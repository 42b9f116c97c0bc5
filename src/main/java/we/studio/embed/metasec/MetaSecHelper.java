/*
 * Singleton facade that passes device-security calls (init, scene reports, device and install ID
 * lookups) to one MetaSecAdapter, which the private constructor sets to a MetaSecNormal. It also
 * adds a once-per-day report of the device ID under the "volc" tag. That report keeps its last
 * send time in shared preferences and only sends when the adapter already has a device ID, so init
 * must have produced one first.
 */
package we.studio.embed.metasec;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import we.studio.embed.EmbedLog;
import we.studio.embed.EmbedSDK;
import we.studio.embed.SharedPrefHelper;

public class MetaSecHelper implements MetaSecAdapter {

    public interface OnDeviceIDListener {
        void onIdLoaded(String deviceID, String installID);
    }

    /**
     * Created when the class loads, so getInstance returns this one instance every time.
     */
    private static MetaSecHelper INSTANCE = new MetaSecHelper();
    private MetaSecAdapter mAdapter;

    public static MetaSecHelper getInstance() {
        return INSTANCE;
    }

    private MetaSecHelper() {
        mAdapter = new MetaSecNormal();
    }

    @Override
    public void init(Context context, String appId, String appKey, OnDeviceIDListener listener) {
        if (mAdapter != null) {
            mAdapter.init(context, appId, appKey, listener);
        }
    }

    @Override
    public void report(String scene) {
        if (mAdapter != null) {
            mAdapter.report(scene);
        }
    }

    @Override
    public String getDeviceID() {
        if (mAdapter != null) {
            return mAdapter.getDeviceID();
        }
        return null;
    }

    @Override
    public String getInstallID() {
        if (mAdapter != null) {
            return mAdapter.getInstallID();
        }
        return null;
    }

    /**
     * Synchronized so two concurrent callers cannot both read the old time and report twice on the
     * same day.
     */
    public synchronized void reportWThirdId() {
        try {
            long lastReportTime = SharedPrefHelper.getWThirdIdVolcReportTime(EmbedSDK.getInstance().getContext());
            // DateUtils.isToday compares the stored millis against the device's current local
            // calendar day.
            if (DateUtils.isToday(lastReportTime)) {
                EmbedLog.d("reportWThirdId volc: last report time isToday");
                return;     // 今天已经上报
            }
            EmbedLog.d("reportWThirdId volc: last report time is not today, need report");

            String volcId = getDeviceID();
            if (!TextUtils.isEmpty(volcId)) {
                EmbedLog.d("reportWThirdId volc: report to EventIO");
                // The time is saved only after reportWThirdID returns. If the ID is empty or the
                // report throws, nothing is saved and a later call on the same day tries again.
                long nowTime = System.currentTimeMillis();
                EmbedSDK.reportWThirdID("volc", volcId);
                SharedPrefHelper.setWThirdIdVolcReportTime(EmbedSDK.getInstance().getContext(), nowTime);
            } else {
                EmbedLog.e("reportWThirdId volc: volc Id is Empty");
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
