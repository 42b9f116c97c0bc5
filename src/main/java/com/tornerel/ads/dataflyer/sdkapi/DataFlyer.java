/*
 * The settings can be changed from any thread, and the volatile fields make each new value visible
 * at the next read. The defaults are a threshold of 10 events, an interval of 10,000 ms, no
 * callback, an empty app id and an empty URL. The AES key, IV, uid and SDK version come from
 * methods that return fixed values. A subclass can override these methods, including
 * getPrivacyData.
 */
package com.tornerel.ads.dataflyer.sdkapi;

import android.content.Context;

import org.json.JSONObject;

/**
 * The settings an EventReporter reads at every report. The event server URL is empty by default:
 * the reporter then keeps its events and waits until one is set. The interval is in milliseconds.
 */
public class DataFlyer {

    public static final String SDK_VERSION = "1.0.0";

    /** Gets every payload just before it is encrypted and sent. */
    public interface EventCallback {
        void onEvent(JSONObject payload);
    }

    /** The device ids the app lets the reporter send; none by default. */
    public static class PrivacyData {
        public String getGAID(Context context) {
            return "";
        }

        public String getOAID(Context context) {
            return "";
        }

        public String getAndroidID(Context context) {
            return "";
        }

        public String getIMEI(Context context) {
            return "";
        }
    }

    private volatile String eventServerUrl = "";
    private volatile int eventThreshold = 10;
    private volatile int eventInterval = 10 * 1000;
    private volatile EventCallback eventCallback;
    private volatile String appId = "";
    /**
     * PrivacyData is created once per settings object, and getPrivacyData always returns this same
     * instance, whose getters all return empty text.
     */
    private final PrivacyData privacyData = new PrivacyData();

    public String getEventServerUrl() {
        return eventServerUrl;
    }

    public void setEventServerUrl(String eventServerUrl) {
        this.eventServerUrl = eventServerUrl;
    }

    public int getEventThreshold() {
        return eventThreshold;
    }

    /**
     * Any int is accepted, including zero and negative values.
     */
    public void setEventThreshold(int eventThreshold) {
        this.eventThreshold = eventThreshold;
    }

    public int getEventInterval() {
        return eventInterval;
    }

    /**
     * No range check is made, so zero or a negative interval is stored as given.
     */
    public void setEventInterval(int eventInterval) {
        this.eventInterval = eventInterval;
    }

    public EventCallback getEventCallback() {
        return eventCallback;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /** AES-128 key and IV of the event server (16 bytes each). */
    public String getAesEncryptKey() {
        return "dataflyer-aeskey";
    }

    public String getAesEncryptIv() {
        return "dataflyer-aes-iv";
    }

    public String getUid() {
        return "";
    }

    public PrivacyData getPrivacyData() {
        return privacyData;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
