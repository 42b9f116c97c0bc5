/*
 * Every typed report method packs its arguments into name/value pairs and hands them to
 * reportCustomEvent. That method filters the event name, merges the stored event properties, and
 * fans the event out. The EmbedConstant switches are read on each call, so toggling one affects
 * the next event. The user-id setters bypass this pipeline and call the channel SDKs directly.
 */
package we.studio.embed;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.goevent.sdk.GoEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports and user ids of the Embed SDK. An event the TrackManager lets out goes, with the event
 * properties of EventSPUtil, to EventIo, to each channel whose EmbedConstant switch is on, and to
 * TorneRelHelper.
 */
public class EmbedImpl {

    /**
     * Created eagerly, so getInstance always returns the same object without locking.
     */
    private static final EmbedImpl INSTANCE = new EmbedImpl();

    public static EmbedImpl getInstance() {
        return INSTANCE;
    }

    private EmbedImpl() {
    }

    /**
     * Report first install: stores first_install and first_install_timestamp, so it goes out once
     * per install.
     */
    public void reportFirstInstall(Context context) {
        // The timestamp is set in memory first, so getOffsetAcquire sees it at once, before the
        // asynchronously applied preference write lands.
        EmbedConstant.FIRST_INSTALL_TIMESTAMP = System.currentTimeMillis();
        EmbedSPUtil.put("first_install", true);
        EmbedSPUtil.put("first_install_timestamp", EmbedConstant.FIRST_INSTALL_TIMESTAMP);
        report(context, "w_first_install", "timestamp", String.valueOf(EmbedConstant.FIRST_INSTALL_TIMESTAMP));
    }

    public void reportAppStart(Context context) {
        // Has no params of its own; only the stored event properties are sent.
        report(context, "w_app_start");
    }

    /**
     * Report the days since first install (EmbedHelper.getOffsetAcquire) as w_retention.
     */
    public void reportOffsetAcquire(Context context, int offsetDays) {
        report(context, "w_retention", "day", String.valueOf(offsetDays));
    }

    public void reportSignUpSuccess(Context context, String eventValue) {
        // Each typed method maps its parameters to fixed lowercase keys; renaming a key changes
        // what every channel receives.
        report(context, "w_signup_success", "value", eventValue);
    }

    public void reportSignUpFailed(Context context, String eventValue, String eventProperty) {
        report(context, "w_signup_failed", "value", eventValue, "property", eventProperty);
    }

    public void reportLogInSuccess(Context context, String accountId) {
        report(context, "w_login_success", "account_id", accountId);
    }

    public void reportLogInFailed(Context context, String accountId, String properties) {
        report(context, "w_login_failed", "account_id", accountId, "property", properties);
    }

    public void reportLogOutSuccess(Context context) {
        report(context, "w_logout_success");
    }

    public void reportLogOutFailed(Context context, String properties) {
        report(context, "w_logout_failed", "property", properties);
    }

    public void reportPurchaseRequest(Context context, String itemid, String name, String purchaseType) {
        report(context, "w_purchase_request", "itemid", itemid, "name", name, "purchasetype", purchaseType);
    }

    public void reportPurchaseSuccess(Context context, String adamitemid, String googleproductid, String jsondata) {
        report(context, "w_purchase_success", "adamitemid", adamitemid, "googleproductid", googleproductid,
                "jsondata", jsondata);
    }

    public void reportPurchaseFailed(Context context, String responseCode, String itemid, String producttype, String reason) {
        report(context, "w_purchase_failed", "responsecode", responseCode, "itemid", itemid,
                "producttype", producttype, "reason", reason);
    }

    public void reportPurchaseCancel(Context context, String itemid, String producttype, String value) {
        report(context, "w_purchase_cancel", "itemid", itemid, "producttype", producttype, "value", value);
    }

    public void reportSubRequest(Context context, String itemid, String itemname, String price) {
        report(context, "w_sub_request", "itemid", itemid, "itemname", itemname, "price", price);
    }

    public void reportSubSuccess(Context context, String adamitemid, String googleproductid, String jsoninfo) {
        report(context, "w_sub_success", "adamitemid", adamitemid, "googleproductid", googleproductid,
                "jsoninfo", jsoninfo);
    }

    public void reportSubFailed(Context context, String responseCode, String adamitemid, String googleproductid, String googlesubscription) {
        report(context, "w_sub_failed", "responsecode", responseCode, "adamitemid", adamitemid,
                "googleproductid", googleproductid, "googlesubscription", googlesubscription);
    }

    public void reportSubCancel(Context context, String adamitemid, String itemname, String price) {
        report(context, "w_sub_cancel", "adamitemid", adamitemid, "itemname", itemname, "price", price);
    }

    /**
     * Null arguments are kept as null values in the map.
     */
    public void reportUserADReward(Context context, String type, String watertrackid, String rewardid, String value) {
        report(context, "w_user_ad_reward", "type", type, "watertrackid", watertrackid, "rewardid", rewardid,
                "value", value);
    }

    private void report(Context context, String eventName, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read in pairs; with an odd count the last key has no value and is dropped,
        // so ("a","1","b") gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        reportCustomEvent(context, eventName, map);
    }

    /**
     * Report an event with its params (may be null). Every report ends here.
     */
    public void reportCustomEvent(Context context, String eventName, Map<String, String> map) {
        // The list check runs before anything else, so a blocked event skips every channel,
        // EventIo and TorneRelHelper alike.
        if (!TrackManager.isEventEnabled(eventName)) {
            EmbedLog.d("event not reported (white/black list): " + eventName);
            return;
        }
        // A null context is replaced with the SDK's stored context, which is itself null before
        // init.
        if (context == null) {
            context = EmbedSDK.getInstance().getContext();
        }
        // Stored event properties go in first, so a param with the same key overrides the stored
        // value for this event only.
        Map<String, Object> params = new HashMap<String, Object>(EventSPUtil.getAll());
        if (map != null) {
            params.putAll(map);
        }
        EmbedLog.d("report event: " + eventName + ", params: " + params);
        // EventIo receives every allowed event, whatever the channel switches say.
        EventIoHolder.getHolder().trackEvent(eventName, params);
        if (EmbedConstant.ENABLE_FIREBASE) {
            // Bundle values are all strings, so numbers reach Firebase as text.
            FirebaseAnalytics.getInstance(context).logEvent(eventName, toBundle(params));
        }
        if (EmbedConstant.ENABLE_APPSFLYER) {
            // The same merged map object goes to AppsFlyer, GoEvent and Umeng; only Firebase and
            // Facebook get a Bundle copy.
            AppsFlyerLib.getInstance().logEvent(context, eventName, params);
        }
        if (EmbedConstant.ENABLE_GOEVENT) {
            GoEvent.getInstance().trackEvent(eventName, params);
        }
        if (EmbedConstant.ENABLE_UMENG) {
            MobclickAgent.onEventObject(context, eventName, params);
        }
        if (EmbedConstant.ENABLE_FACEBOOK) {
            // sdkInitialize is called before each Facebook log, so the logger is created on an
            // initialised SDK.
            FacebookSdk.sdkInitialize(context);
            AppEventsLogger.newLogger(context).logEvent(eventName, toBundle(params));
        }
        // TorneRelHelper gets every allowed event last, with no switch of its own.
        TorneRelHelper.INSTANCE.trackEvent(eventName, params);
    }

    private static Bundle toBundle(Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than failing.
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return bundle;
    }

    /** The user id and property go to the channels whatever their event switches say. */
    public void setFireBaseUserId(Context context, String userId) {
        FirebaseAnalytics.getInstance(context).setUserId(userId);
    }

    public void setFireBaseUserProperty(Context context, String key, String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(key, value);
    }

    public void setAppsFlyerCustomerUserId(String userId) {
        // These setters do not pass through the white/black list check.
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    public void setGoEventCustomerUserId(String userId) {
        GoEvent.getInstance().setCustomerUserId(userId);
    }
}
