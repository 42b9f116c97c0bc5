/*
 * Sends cached events to the event server in batches from a dedicated HandlerThread. The
 * constructor starts the thread, and start() stores the application context and posts the first
 * check message. Each check tests the network, the server URL and the count or time threshold,
 * reads up to maxBatchSize cached events, and wraps them in a device and app payload. It then
 * encrypts the payload and posts it on a separate pool thread. Every path ends by queuing another
 * check after retryDelayMs, so once started the loop keeps running. On success the result callback
 * records lastReportTime and removes the sent events from eventCache.
 */
package com.tornerel.ads.dataflyer.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.tornerel.ads.dataflyer.a.EventCache;
import com.tornerel.ads.dataflyer.d.AdCodeResponseHandler;
import com.tornerel.ads.dataflyer.d.HttpClient;
import com.tornerel.ads.dataflyer.d.HttpRequest;
import com.tornerel.ads.dataflyer.e.AesEncryptor;
import com.tornerel.ads.dataflyer.e.AppInfoUtil;
import com.tornerel.ads.dataflyer.e.DeviceInfo;
import com.tornerel.ads.dataflyer.e.Utf8Encoder;
import com.tornerel.ads.dataflyer.e.Logger;
import com.tornerel.ads.dataflyer.e.NetworkUtil;
import com.tornerel.ads.dataflyer.e.ScreenUtil;
import com.tornerel.ads.dataflyer.e.PreferenceStore;
import com.tornerel.ads.dataflyer.sdkapi.DataFlyer;
import com.tornerel.ads.dataflyer.sdkapi.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import we.studio.embed.ShuzilmHelper;
import we.studio.embed.metasec.MetaSecHelper;

public final class EventReporter {

    private final int mode;
    private static String logTag = "EventReport";

    private Context context;
    private boolean started;
    private DataFlyer dataFlyer;

    /**
     * Delay in milliseconds, here 3000, before the next check; every exit from handleMessage
     * queues another check with this delay.
     */
    private long retryDelayMs = 3 * 1000;
    private Product product;
    private Handler handler;
    private HandlerThread workerThread;

    /**
     * Caps how many cached events one request carries; a backlog of 50 goes out as 20, 20, then 10
     * over three successful cycles.
     */
    private int maxBatchSize = 20;
    EventCache eventCache;

    /**
     * Starts at 0, so on the first check the elapsed time equals the current epoch milliseconds
     * and the interval test passes at once. Only a successful send advances it.
     */
    long lastReportTime;

    final void log(String msg) {
        Logger.getInstance(product).log(logTag, msg);
    }

    /**
     * Null or empty events are dropped. Saving runs on the cache's own executor, so the caller
     * does not wait for storage.
     */
    public final void addEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            eventCache.executor.execute(new EventCache.SaveEventTask(eventCache, event));
        }
    }

    /**
     * The worker thread is named after the product in lower case. The handler is bound to that
     * thread's looper, so every check runs on that one thread, one at a time.
     */
    public EventReporter(DataFlyer dataFlyer, EventCache eventCache, Product product) {
        mode = 1;
        this.dataFlyer = dataFlyer;
        this.eventCache = eventCache;
        this.product = product;
        workerThread = new HandlerThread(product.name().toLowerCase());
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Only what == 1 is handled; any other message is ignored and queues no follow-up
                // check.
                if (message.what == 1) {
                    // context is assigned in start(), and the first message is posted only there,
                    // so it is set by the time a check runs.
                    NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context.getApplicationContext());
                    boolean isNetworkConnected = networkInfo != null && networkInfo.isConnected();
                    if (!isNetworkConnected) {
                        log("Network Not Connected");
                        scheduleReport();
                        return;
                    }

                    String url = dataFlyer.getEventServerUrl();
                    if (TextUtils.isEmpty(url)) {
                        log("track data host is empty");
                        scheduleReport();
                        return;
                    }

                    // Report only once the interval has elapsed or enough events are queued
                    int configMaxEventCount = dataFlyer.getEventThreshold();
                    int configTimeInterval = dataFlyer.getEventInterval();
                    int currentEventCount = eventCache.eventCount.get();
                    long currentTimeInterval = System.currentTimeMillis() - lastReportTime;
                    // Both values are in milliseconds. With a threshold of 10 events and an
                    // interval of 60000, 4 events after 30000 ms means waiting; reaching 10 events
                    // or 60000 ms triggers a send.
                    if (currentTimeInterval < configTimeInterval && currentEventCount < configMaxEventCount) {
                        scheduleReport();
                        return;
                    }

                    // The list is final because the result callback captures it, so a successful
                    // send removes exactly these entries.
                    final List<EventCache.CachedEvent> cacheEventList = eventCache.getEvents(maxBatchSize);
                    if (cacheEventList.isEmpty()) {
                        scheduleReport();
                        return;
                    }

                    log("Need Report, getCache Event Size: " + cacheEventList.size());
                    List<JSONObject> eventJsonList = new ArrayList<>();
                    for (EventCache.CachedEvent cachedEvent : cacheEventList) {
                        JSONObject eventJson = null;
                        try {
                            // An entry whose JSON cannot be parsed is left out of the payload but
                            // stays in cacheEventList, so it is removed with the rest of the batch
                            // on success.
                            eventJson = new JSONObject(cachedEvent.json);
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        }
                        if (eventJson != null) {
                            eventJsonList.add(eventJson);
                        }
                    }
                    if (eventJsonList.isEmpty()) {
                        scheduleReport();
                        return;
                    }

                    JSONObject requestJsonObject = buildPayload(context, eventJsonList);
                    // The callback receives the plain payload object, before it is encrypted.
                    if (dataFlyer.getEventCallback() != null) {
                        dataFlyer.getEventCallback().onEvent(requestJsonObject);
                    }
                    log("MultiReportEvent: " + requestJsonObject);
                    // The key and IV come from dataFlyer. A null or empty result skips the request
                    // and reaches onResult(false) below, which queues a retry.
                    byte[] payloadData = AesEncryptor.encrypt(Utf8Encoder.encode(requestJsonObject.toString(), "UTF-8"), dataFlyer.getAesEncryptKey(), dataFlyer.getAesEncryptIv());
                    // Success is the only case that updates lastReportTime and removes the batch.
                    // After a failure the same events are fetched again on the next check, 3000 ms
                    // later.
                    ResultCallback resultCallback = new ResultCallback() {
                        public void onResult(boolean isSuccess) {
                            if (isSuccess) {
                                lastReportTime = System.currentTimeMillis();
                                eventCache.remove(cacheEventList);
                            }
                            scheduleReport();
                        }
                    };
                    if (null != payloadData && payloadData.length != 0) {
                        Map<String, String> reqHeader = new HashMap<>();
                        reqHeader.put("Connection", "keep-Alive");
                        reqHeader.put("Content-Encoding", "");
                        reqHeader.put("", "");
                        AdCodeResponseHandler responseHandler = new AdCodeResponseHandler() {
                            public void onResponse(int code) {
                                // A response code of 0 is the only one treated as success.
                                boolean isSuccess = code == 0;
                                resultCallback.onResult(isSuccess);
                            }
                        };

                        int requestMethod = HttpClient.HttpConstants.HttpMethod.POST;
                        HttpClient httpClient = new HttpClient();
                        httpClient.request = new HttpRequest.BytesRequest(requestMethod, url, payloadData, reqHeader, responseHandler);
                        // The request runs on a pool thread, so handleMessage returns at once. No
                        // new check is queued until the response handler reports a code, so one
                        // batch is in flight at a time.
                        ExecutorService executorService = Executors.newCachedThreadPool();
                        executorService.execute(new HttpClient.RequestTask(httpClient));
                        return;
                    }
                    resultCallback.onResult(false);
                }
            }
        };
    }

    /**
     * Synchronized with the started flag so that concurrent or repeated calls post the first check
     * only once. A later call logs and returns, keeping the first context.
     */
    public final synchronized void start(Context context) {
        if (this.started) {
            Logger.getInstance(product).log(logTag, "Has Started");
            return;
        }
        Logger.getInstance(product).log(logTag, "Start");
        this.started = true;
        // Keeping the application context rather than the given one avoids holding a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        handler.sendEmptyMessage(1);
    }

    final void scheduleReport() {
        handler.sendEmptyMessageDelayed(1, this.retryDelayMs);
    }

    /**
     * Builds the request body: an events array plus device, app and identifier fields. The outer
     * catch means an exception in any put skips all later fields, and the object built so far is
     * still returned. The inner try blocks keep a failing identifier lookup from doing that.
     */
    private JSONObject buildPayload(Context context, List<JSONObject> events) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (JSONObject event : events) {
                jsonArray.put(event);
            }
            jsonObject.put("events", jsonArray);

            // getOffset includes daylight saving at the current instant. For UTC+8 it returns
            // 28800000 ms, which becomes 480 minutes.
            int timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60;
            jsonObject.put("", timeZone);

            long updateTimestamp = DeviceInfo.getLastUpdateTime(context);
            // Added only when the update time is positive; otherwise the key is absent.
            if (updateTimestamp > 0) {
                jsonObject.put("", updateTimestamp);
            }

            long firstLaunchTime = PreferenceStore.getInstance().getLong(PreferenceStore.FIRST_LAUNCH_TIME);
            jsonObject.put("", firstLaunchTime);

            jsonObject.put("uid", dataFlyer.getUid());

            try {
                String openuid = OpenUDIDClient.getOpenUDID(context);
                jsonObject.put("weid", openuid);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            jsonObject.put("gaid", dataFlyer.getPrivacyData().getGAID(context));

            jsonObject.put("oaid", dataFlyer.getPrivacyData().getOAID(context));

            jsonObject.put("", dataFlyer.getPrivacyData().getAndroidID(context));

            jsonObject.put("imei", dataFlyer.getPrivacyData().getIMEI(context));

            String region = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            jsonObject.put("lang", region);

            jsonObject.put("bundle", context.getPackageName());

            jsonObject.put("appid", dataFlyer.getAppId());

            jsonObject.put("make", Build.MANUFACTURER);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("", 2);

            jsonObject.put("", Build.VERSION.RELEASE);

            jsonObject.put("build", Build.DISPLAY);

            PackageInfo pInfo = AppInfoUtil.getPackageInfo(context);
            // A missing PackageInfo gives a null version name here and a version code of "0"
            // below. The code is sent as a string, not a number.
            String appVer = (null != pInfo) ? pInfo.versionName : null;
            jsonObject.put("", appVer);

            PackageInfo pInfo2 = AppInfoUtil.getPackageInfo(context);
            String appVerCode = String.valueOf(null != pInfo2 ? pInfo2.versionCode : 0);
            jsonObject.put("app_ver_code", appVerCode);

            jsonObject.put("", dataFlyer.getSdkVersion());

            jsonObject.put("width", ScreenUtil.getScreenWidth(context));

            jsonObject.put("height", ScreenUtil.getScreenHeight(context));

            jsonObject.put("contype", NetworkUtil.getConnectionType(context));

            jsonObject.put("cpu", DeviceInfo.getCpuAbi());

            jsonObject.put("carrier", DeviceInfo.getCarrier(context));

            // These flags use 1 for true and 2 for false instead of JSON booleans.
            jsonObject.put("", DeviceInfo.isRooted() ? 1 : 2);

            jsonObject.put("", DeviceInfo.isEmulator(context) ? 1 : 2);

            jsonObject.put("", DeviceInfo.getSimState(context));

            jsonObject.put("", DeviceInfo.isAdbEnabled(context) ? 1 : 2);

            jsonObject.put("", DeviceInfo.isDebuggerConnected() ? 1 : 2);

            // On API levels below 19 this key is left out entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                jsonObject.put("", DeviceInfo.isNotificationEnabled(context) ? 1 : 2);
            }

            jsonObject.put("", DeviceInfo.isVpnActive(context) ? 1 : 2);

            jsonObject.put("", DeviceInfo.isProxySet() ? 1 : 2);

            jsonObject.put("", DeviceInfo.isDevelopmentSettingsEnabled(context) ? 1 : 2);

            jsonObject.put("btn", DeviceInfo.getBatteryLevel(context));

            jsonObject.put("", DeviceInfo.isCharging(context) ? 1 : 2);

            jsonObject.put("", DeviceInfo.getScreenBrightness(context));

             try {
                 // Both third-party ID lookups catch Exception and Error, so a missing or failing
                 // library only logs and leaves its key out.
                 String smDid = ShuzilmHelper.getID();
                 jsonObject.put("sm_did",smDid);
             }catch (Exception | Error e){
                 Logger.getInstance(product).log(logTag, "add sm_did failed");
             }

            try {
                String deviceId = MetaSecHelper.getInstance().getDeviceID();
                jsonObject.put("",deviceId);
            }catch (Exception | Error e){
                Logger.getInstance(product).log(logTag, "add volc_did failed");
            }

        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Routes both a server response and an empty encrypted payload to the same handling: record
     * the time and remove the batch on success, then queue the next check.
     */
    interface ResultCallback {
        void onResult(boolean isSuccess);
    }

}
