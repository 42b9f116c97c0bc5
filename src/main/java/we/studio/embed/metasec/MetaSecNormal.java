/*
 * Gets the device ID and install ID from AppLog, hands them to the MSManager security SDK and
 * reports them. init first configures MSManager with whatever IDs AppLog already holds. If that
 * gives no device ID, it registers an AppLog observer that supplies the IDs later. Every non-empty
 * device ID goes through reportID. reportID stores both IDs, forwards the device ID under "volc",
 * sends an "embed_sdk_init" scene report and calls the listener.
 */
package we.studio.embed.metasec;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.mobsec.metasec.ml.MSConfig;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;

import org.json.JSONObject;

import we.studio.embed.EmbedLog;
import we.studio.embed.EmbedSDK;

public class MetaSecNormal implements MetaSecAdapter {

    private final String TAG = "MetaSecNormal";
    private String mAppId;
    private String mBDDeviceID;
    private String mInstallID;

    public MetaSecNormal() {
    }

    @Override
    public void init(Context context, String appId, String appKey, MetaSecHelper.OnDeviceIDListener listener) {
        // Must be set before initMetaSec, because the config builder and report both read mAppId.
        mAppId = appId;
        initMetaSec(context, appKey, listener);
        // mBDDeviceID is set only when AppLog's device ID was non-empty, so the observer is added
        // only if the first attempt found no ID.
        if (TextUtils.isEmpty(mBDDeviceID)) {
            initAppLog(context, listener);
        }
    }

    private void initMetaSec(Context context, String appKey, MetaSecHelper.OnDeviceIDListener listener) {
        String did = AppLog.getDid();
        String iid = AppLog.getIid();
        EmbedLog.d("initMetaSec, deviceID: " + did + ", installID: " + iid);
        // The config may carry empty IDs at this point. report sets the current IDs on the manager
        // before each report to cover that.
        MSConfig config = new MSConfig.Builder(mAppId, appKey).setBDDeviceID(did).setClientType(1).setInstallID(iid).build();
        MSManagerUtils.init(context.getApplicationContext(), config);
        reportID(did, iid, listener);
    }

    private void initAppLog(Context context, MetaSecHelper.OnDeviceIDListener listener) {
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                EmbedLog.d("onIdLoaded: BDDeviceID: " + did + ", InstallID: " + iid);
                // Both onIdLoaded and onRemoteIdGet call reportID, so the listener and the reports
                // can run more than once.
                reportID(did, iid, listener);
            }

            @Override
            public void onAbVidsChange(String vids, String extVids) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {

            }

            @Override
            public void onRemoteConfigGet(boolean changed, JSONObject config) {

            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid,
                                      String oldSsid, String newSsid) {
                EmbedLog.d("onRemoteIdGet: BDDeviceID: " + newDid + ", InstallID: " + newIid);
                reportID(newDid, newIid, listener);
            }
        });
    }

    /**
     * An empty device ID is ignored entirely, but the install ID is stored as given, even if
     * empty.
     */
    private void reportID(String did, String iid, MetaSecHelper.OnDeviceIDListener listener) {
        if (!TextUtils.isEmpty(did)) {
            mBDDeviceID = did;
            mInstallID = iid;
            // 上报给event io
            EmbedSDK.reportWThirdID("volc", did);
            // 上报给volc
            report("embed_sdk_init");
            if (listener != null) {
                listener.onIdLoaded(did, iid);
            }
        }
    }

    @Override
    public void report(String scene) {
        // Before init, mAppId is null, so the report is only logged and not sent.
        if (!TextUtils.isEmpty(mAppId)) {
            EmbedLog.d("report scene: " + scene);
            MSManager mgr = MSManagerUtils.get(mAppId);
            // The latest IDs are pushed on every report, so IDs that arrive through the observer
            // after MSManagerUtils.init still reach the manager.
            mgr.setBDDeviceID(mBDDeviceID);
            mgr.setInstallID(mInstallID);
            mgr.report(scene);
        } else {
            EmbedLog.e("report scene: " + scene + ", AppId is null");
        }
    }

    @Override
    public String getDeviceID() {
        return mBDDeviceID;
    }

    @Override
    public String getInstallID() {
        return mInstallID;
    }
}
