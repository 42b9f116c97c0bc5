package we.studio.embed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.satori.sdk.io.event.core.openapi.EventIoConfig;
import com.satori.sdk.io.event.core.openapi.EventIoConfigFactory;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Embed SDK.
 */
public class EmbedSDK {

    private static EmbedSDK sEmbedSDK = null;
    private ActivityLifecycleListener activityLifecycleListener;

    /**
     * Static, and written only inside synchronized init. hasInit reads it without taking a lock.
     */
    static boolean isInit = false;
    private static Context mContext;

    /**
     * Both getInstance and createInstance take the EmbedSDK.class lock. Java monitors are
     * reentrant, so the nested lock cannot deadlock, and the instance is created once and never
     * replaced.
     */
    public static EmbedSDK getInstance() {
        synchronized (EmbedSDK.class) {
            if (sEmbedSDK == null) {
                createInstance();
            }
        }
        return sEmbedSDK;
    }

    private static void createInstance() {
        synchronized (EmbedSDK.class) {
            if (sEmbedSDK == null) {
                sEmbedSDK = new EmbedSDK();
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public boolean hasInit() {
        return isInit;
    }

    /**
     * Setup to debug mode for test.
     *
     * @param enable true to enable debug mode, false to disable.
     */
    @Deprecated
    public EmbedSDK enableDebugMode(boolean enable) {
        // Writes a global flag in EmbedConstant shared by every caller. Like the other enable*
        // setters, it returns the singleton rather than this so calls can be chained.
        EmbedConstant.ENABLE_DEBUG_MODE = enable;
        return sEmbedSDK;
    }

    /**
     * Setup whether to enable AppsFlyer report.
     *
     * @param enable true to enable AppsFlyer report, false to disable.
     */
    public EmbedSDK enableAppsFlyer(boolean enable) {
        EmbedConstant.ENABLE_APPSFLYER = enable;
        return sEmbedSDK;
    }

    /**
     * Setup whether to enable GoEvent report.
     *
     * @param enable
     */
    public EmbedSDK enableGoEvent(boolean enable) {
        EmbedConstant.ENABLE_GOEVENT = enable;
        return sEmbedSDK;
    }

    /**
     * Setup whether to enable UMeng report.
     *
     * @param enable
     */
    public EmbedSDK enableUmeng(boolean enable) {
        EmbedConstant.ENABLE_UMENG = enable;
        return sEmbedSDK;
    }

    /**
     * Setup whether to enable Facebook report.
     *
     * @param enable
     */
    public EmbedSDK enableFacebook(boolean enable) {
        EmbedConstant.ENABLE_FACEBOOK = enable;
        return sEmbedSDK;
    }

    /**
     * Setup whether to enable Firebase report.
     *
     * @param enable
     */
    public EmbedSDK enableFireBase(boolean enable) {
        EmbedConstant.ENABLE_FIREBASE = enable;
        return sEmbedSDK;
    }

    /**
     * Setup whether to enable event expired configuration.
     *
     * @param enable
     */
    @Deprecated
    public EmbedSDK enableEventExpired(boolean enable) {
        EmbedConstant.ENABLE_EVENT_EXPIRED = enable;
        return sEmbedSDK;
    }

    /**
     * Whitelist mode, only report events in the whitelist.
     *
     * @param enable
     */
    @Deprecated
    public EmbedSDK enableWhiteList(boolean enable) {
        EmbedConstant.ENABLE_WHITE_LIST = enable;
        return sEmbedSDK;
    }

    /**
     * Blacklist mode, only report events not in the blacklist.
     *
     * @param enable
     */
    @Deprecated
    public EmbedSDK enableBlackList(boolean enable) {
        EmbedConstant.ENABLE_BLACK_LIST = enable;
        return sEmbedSDK;
    }

    /**
     * Initialize SDK.
     *
     * @param context
     */
    public synchronized void init(Context context) {
        // init is synchronized on the instance, so concurrent calls run the body once. Later calls
        // only log and return, even if an earlier call threw partway through.
        if (isInit) {
            EmbedLog.d("Embed-sdk has init.");
            return;
        }
        // Runs before isInit is set. Any Throwable from it is caught inside initEventIO, so a
        // failing EventIo start never stops the rest of init.
        initEventIO(context);
        //change init state.
        isInit = true;
        EmbedLog.d("Embed-sdk version is 6.4.2");

        // Must be set before the reports below, which read mContext. It holds the context as
        // given, not its application context.
        mContext = context;
        refreshConfig();

        // The first-install report is sent only while EmbedSPUtil has no "first_install" entry.
        // The app-start and offset reports go out on every init.
        if (!EmbedSPUtil.contains("first_install")) {
            EmbedImpl.getInstance().reportFirstInstall(mContext);
        }
        EmbedImpl.getInstance().reportAppStart(mContext);
        //Report desktop offset acquire at every start.
        EmbedImpl.getInstance().reportOffsetAcquire(mContext, EmbedHelper.getOffsetAcquire());

        CheckAppStatusHelper.INSTANCE.startCheck(mContext.getApplicationContext());

        //register activity's lifecycle callbacks.
        if (activityLifecycleListener == null) {
            // getApplicationContext() must return an Application here, or the cast throws
            // ClassCastException. The null check keeps the listener registered at most once.
            activityLifecycleListener = new ActivityLifecycleListener();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(activityLifecycleListener);
        }

        // Exceptions and Errors from TorneRelHelper are caught and only logged. The ShuzilmHelper
        // call after this block has no such guard, and isInit is already true by then, so a later
        // init call returns early.
        try {
            TorneRelHelper.INSTANCE.init(context.getApplicationContext());
        } catch (Exception | Error e) {
            EmbedLog.e("TorneRelHelper init failed");
        }
        //for shumeng
        ShuzilmHelper.init(context.getApplicationContext());
    }


    private void initEventIO(Context context) {
        try {
            EventIoConfig config = EventIoConfigFactory.toBuilder((Application) context.getApplicationContext())
                    .build();
            EmbedLog.i("token:" + context.getPackageName());
            EventIoHolder holder = EventIoHolder.createHolder(config);
            holder.fire();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Setup refresh configure of time period.
     *
     * @param timeUnit refresh time unit, for example 60*60*1000 == 1 hour.
     */
    @Deprecated
    public EmbedSDK setRefreshConfigTimeUnit(long timeUnit) {
        // The value is in milliseconds; for example, 24*60*60*1000 = 86,400,000 is one day. Unlike
        // the enable* setters, this returns this.
        EmbedConstant.REFRESH_CONFIG_TIME_UNIT = timeUnit;
        return this;
    }

    /**
     * Setup event expired time unit.
     *
     * @param timeUnit
     */
    @Deprecated
    public EmbedSDK setExpiredTimeUnit(long timeUnit) {
        EmbedConstant.EVENT_EXPIRED_TIME_UNIT = timeUnit;
        return this;
    }

    /**
     * Load stored configuration when init embed sdk.
     */
    @Deprecated
    private static void refreshConfig() {
        // With nothing stored, the expiry date reads as 0 and the first-install timestamp as the
        // current time. Until that key is saved, every start sees its own start time as the
        // install time.
        EmbedConstant.eventExpiredDate = (Long) EmbedSPUtil.get("event_expired_date", 0L);
        EmbedConstant.FIRST_INSTALL_TIMESTAMP = (Long) EmbedSPUtil.get("first_install_timestamp", System.currentTimeMillis());
    }


    /**
     * Setup black list.
     *
     * @param blackList events not to be reported.
     */
    @Deprecated
    public static void setBlacklist(List<String> blackList) {
        TrackManager.setBlacklist(blackList);
    }

    /**
     * Setup white list.
     *
     * @param whiteList events to be reported.
     */
    @Deprecated
    public static void setWhitelist(List<String> whiteList) {
        TrackManager.setWhitelist(whiteList);
    }

    /**
     * Setup black list for unity platform.
     *
     * @param blackListStr like eventvalue1,eventvalue2,eventvalue3,eventvalue4
     */
    @Deprecated
    public static void setBlacklist(String blackListStr) {
        // A null or empty string is ignored and leaves the current list in place. Items are split
        // on commas without trimming, so "a, b" yields "a" and " b". split drops trailing empty
        // items, but a leading comma gives an empty first item.
        if (!TextUtils.isEmpty(blackListStr)) {
            EmbedLog.d("setBlacklist for unity: " + blackListStr);
            String[] strings = blackListStr.split(",");
            // The copy gives a resizable list, since the one from Arrays.asList is fixed-size.
            List<String> list = new ArrayList<String>(Arrays.asList(strings));
            TrackManager.setBlacklist(list);
        }
    }

    /**
     * Setup white list for unity platform.
     *
     * @param whiteListStr like eventvalue1,eventvalue2,eventvalue3,eventvalue4
     */
    @Deprecated
    public static void setWhitelist(String whiteListStr) {
        // Same rules as the string form of setBlacklist: null or empty input is ignored, and items
        // are split on commas without trimming.
        if (!TextUtils.isEmpty(whiteListStr)) {
            EmbedLog.d("setWhitelist for unity: " + whiteListStr);
            String[] strings = whiteListStr.split(",");
            List<String> list = new ArrayList<String>(Arrays.asList(strings));
            TrackManager.setWhitelist(list);
        }
    }


    /**
     * Set event property in every event.
     *
     * @param context
     * @param key
     * @param value
     */
    @Deprecated
    public static void setEventProperty(Context context, String key, String value) {
        EventSPUtil.put(key, value);
        EmbedLog.d("Embed-sdk setEventProperty: key = " + key + ", value = " + value);
    }

    /**
     * Remove event property.
     *
     * @param context
     * @param key
     */
    @Deprecated
    public static void removeEventProperty(Context context, String key) {
        EventSPUtil.remove(key);
        EmbedLog.d("Embed-sdk removeEventProperty:key = " + key);
    }


    /**
     * set user property at firebase.
     *
     * @param context
     * @param key
     * @param value
     */
    @Deprecated
    public static void setUserProperty(Context context, String key, String value) {
        EmbedImpl.getInstance().setFireBaseUserProperty(context, key, value);
    }

    /**
     * set user id at firebase, AppsFlyer, GoEvent and EventIo.
     *
     * @param context
     * @param userId
     */
    @Deprecated
    public static void setUserAppId(Context context, String userId) {
        // The same id goes to Firebase, AppsFlyer, GoEvent and EventIo in that order. An exception
        // from one skips the ones after it.
        EmbedImpl.getInstance().setFireBaseUserId(context, userId);
        EmbedImpl.getInstance().setAppsFlyerCustomerUserId(userId);
        EmbedImpl.getInstance().setGoEventCustomerUserId(userId);
        EventIoHolder.getHolder().setCustomerUserId(userId);
    }

    /**
     * Setup event expired url.
     *
     * @param url case as: http://config.example/xxx
     */
    @Deprecated
    public EmbedSDK setEventExpiredConfigUrl(String url) {
        EmbedConstant.EVENT_EXPIRED_CONFIG_URL = url;
        return sEmbedSDK;
    }


    /**
     * Report signup success.
     *
     * @param context
     * @param eventValue
     */
    public static void reportSignUpSuccess(Context context, String eventValue) {
        EmbedImpl.getInstance().reportSignUpSuccess(context, eventValue);
    }

    /**
     * Report signup failed.
     *
     * @param context
     * @param eventValue
     * @param eventProperty
     */
    public static void reportSignUpFailed(Context context, String eventValue, String eventProperty) {
        EmbedImpl.getInstance().reportSignUpFailed(context, eventValue, eventProperty);
    }

    /**
     * Report login success.
     *
     * @param context
     * @param accountId
     */
    public static void reportLogInSuccess(Context context, String accountId) {
        EmbedImpl.getInstance().reportLogInSuccess(context, accountId);
    }

    /**
     * Report login failed.
     *
     * @param context
     * @param accountId
     * @param properties
     */
    public static void reportLogInFailed(Context context, String accountId, String properties) {
        EmbedImpl.getInstance().reportLogInFailed(context, accountId, properties);
    }

    /**
     * Report logout success.
     *
     * @param context
     */
    public static void reportLogOutSuccess(Context context) {
        EmbedImpl.getInstance().reportLogOutSuccess(context);
    }

    /**
     * Report logout failed.
     *
     * @param context
     * @param properties
     */
    public static void reportLogOutFailed(Context context, String properties) {
        EmbedImpl.getInstance().reportLogOutFailed(context, properties);
    }

    /**
     * Report purchase request.
     *
     * @param context
     * @param itemid
     * @param name
     * @param purchaseType
     */
    public static void reportPurchaseRequest(Context context, String itemid, String name, String purchaseType) {
        EmbedImpl.getInstance().reportPurchaseRequest(context, itemid, name, purchaseType);
    }

    /**
     * Report purchase success.
     *
     * @param context
     * @param adamitemid
     * @param googleproductid
     * @param jsondata           json
     */
    public static void reportPurchaseSuccess(Context context, String adamitemid, String googleproductid, String jsondata) {
        EmbedImpl.getInstance().reportPurchaseSuccess(context, adamitemid, googleproductid, jsondata);
    }

    /**
     * Report purchase failed.
     *
     * @param context
     * @param responseCode
     * @param itemid
     * @param producttype
     * @param reason
     */
    public static void reportPurchaseFailed(Context context, String responseCode, String itemid, String producttype, String reason) {
        EmbedImpl.getInstance().reportPurchaseFailed(context, responseCode, itemid, producttype, reason);
    }

    /**
     * Report purchase cancel.
     *
     * @param context
     * @param itemid
     * @param producttype
     * @param value
     */
    public static void reportPurchaseCancel(Context context, String itemid, String producttype, String value) {
        EmbedImpl.getInstance().reportPurchaseCancel(context, itemid, producttype, value);
    }

    /**
     * Report subscription request.
     *
     * @param context
     * @param itemid
     * @param itemname
     * @param price
     */
    public static void reportSubRequest(Context context, String itemid, String itemname, String price) {
        EmbedImpl.getInstance().reportSubRequest(context, itemid, itemname, price);
    }

    /**
     * Report subscription success.
     *
     * @param context
     * @param adamitemid
     * @param googleproductid
     * @param jsoninfo
     */
    public static void reportSubSuccess(Context context, String adamitemid, String googleproductid, String jsoninfo) {
        EmbedImpl.getInstance().reportSubSuccess(context, adamitemid, googleproductid, jsoninfo);
    }

    /**
     * Report subscription failed.
     *
     * @param context
     * @param responseCode
     * @param adamitemid
     * @param googleproductid
     * @param googlesubscription
     */
    public static void reportSubFailed(Context context, String responseCode, String adamitemid, String googleproductid, String googlesubscription) {
        EmbedImpl.getInstance().reportSubFailed(context, responseCode, adamitemid, googleproductid, googlesubscription);
    }

    /**
     * Report subscription cancel.
     *
     * @param context
     * @param adamitemid
     * @param itemname
     * @param price
     */
    public static void reportSubCancel(Context context, String adamitemid, String itemname, String price) {
        EmbedImpl.getInstance().reportSubCancel(context, adamitemid, itemname, price);
    }

    /**
     * Report user ad reward.
     *
     * @param context
     * @param type
     * @param watertrackid
     * @param rewardid
     * @param value
     */
    public static void reportUserADReward(Context context, String type, String watertrackid, String rewardid, String value) {
        EmbedImpl.getInstance().reportUserADReward(context, type, watertrackid, rewardid, value);
    }

    /**
     * Report custom event. Using for extension.
     *
     * @param context
     * @param eventValue
     * @param map
     */
    public static void reportCustomEvent(Context context, String eventValue, Map<String, String> map) {
        EmbedImpl.getInstance().reportCustomEvent(context, eventValue, map);
    }

    /**
     * Report event start play.
     * <p>
     * EventName: w_start_play
     * params: item_id
     *
     * @param context
     * @param item_id
     */
    public static void reportStartPlay(Context context, String item_id) {
        // Each helper builds a fresh map per call, keyed by the event's parameter names. A null
        // argument is stored as a null value, since HashMap allows it.
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_start_play", map);
    }

    /**
     * Report event end play.
     * <p>
     * EventName: w_end_play
     * params: item_id、result、time
     *
     * @param context
     * @param item_id
     * @param result
     * @param time
     */
    public static void reportEndPlay(Context context, String item_id, String result, int time) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        map.put("result", result);
        // The int is sent as its decimal text, so 42 becomes "42".
        map.put("time", String.valueOf(time));
        EmbedImpl.getInstance().reportCustomEvent(context, "w_end_play", map);
    }

    /**
     * Report game match.
     * <p>
     * EventName: w_game_match
     *
     * @param context
     */
    public static void reportGameMatch(Context context) {
        EmbedImpl.getInstance().reportCustomEvent(context, "w_game_match", null);
    }

    /**
     * Report adscene show.
     * <p>
     * EventName: w_adscene_show
     * params: item_id
     *
     * @param context
     * @param item_id
     */
    public static void reportAdSceneShow(Context context, String item_id) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_adscene_show", map);
    }

    /**
     * Report adreward show.
     * <p>
     * EventName: w_adreward_show
     * params: item_id
     *
     * @param context
     * @param item_id
     */
    @Deprecated
    public static void reportAdRewardShow(Context context, String item_id) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_adreward_show", map);
    }

    /**
     * Report adreward click.
     * <p>
     * EventName: w_adreward_click
     * params: item_id
     *
     * @param context
     * @param item_id
     */
    public static void reportAdRewardClick(Context context, String item_id) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_adreward_click", map);
    }

    /**
     * Report  resource required.
     * <p>
     * EventName: w_coin_acquired
     * params: item_type、value、source
     *
     * @param context
     * @param item_type
     * @param value
     * @param source
     */
    public static void reportResourceRequired(Context context, String item_type, double value, String source) {
        Map<String, String> map = new HashMap<>();
        map.put("item_type", item_type);
        // String.valueOf(double) always writes a fraction or an exponent, so 5 becomes "5.0" and
        // 12000000 becomes "1.2E7".
        map.put("value", String.valueOf(value));
        map.put("source", source);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_coin_acquired", map);
    }

    /**
     * Report resource used.
     * <p>
     * EventName: w_coin_used
     * params: item_type、value
     *
     * @param context
     * @param item_type
     * @param value
     */
    public static void reportResourceUsed(Context context, String item_type, double value) {
        Map<String, String> map = new HashMap<>();
        map.put("item_type", item_type);
        // Same double-to-text rule as reportResourceRequired, so 3 is sent as "3.0".
        map.put("value", String.valueOf(value));
        EmbedImpl.getInstance().reportCustomEvent(context, "w_coin_used", map);
    }

    /**
     * Report withdraw success.
     * <p>
     * EventName: w_withdraw
     * params: item_id、value
     *
     * @param context
     * @param item_id
     * @param value
     */
    public static void reportWithDraw(Context context, String item_id, double value) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        map.put("value", String.valueOf(value));
        EmbedImpl.getInstance().reportCustomEvent(context, "w_withdraw", map);
    }

    /**
     * Report withdraw failed.
     * <p>
     * EventName: w_withdraw_fail
     * params: item_id、value、type、description
     *
     * @param context
     * @param item_id
     * @param value
     * @param type
     * @param description
     */
    public static void reportWithDrawFail(Context context, String item_id, double value, String type, String description) {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", item_id);
        map.put("value", String.valueOf(value));
        map.put("type", type);
        map.put("description", description);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_withdraw_fail", map);
    }

    /**
     * Report events of domain page.
     * <p>
     * EventName: w_page_view
     * params: page
     *
     * @param context
     * @param page
     */
    public static void reportPageView(Context context, String page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_page_view", map);
    }

    /**
     * Report button click.
     * <p>
     * EventName: w_click
     * params: page、description、type、target、source
     *
     * @param context
     * @param page
     * @param description
     * @param type
     * @param target
     * @param source
     */
    public static void reportButtonClick(Context context, String page, String description, String type, String target, String source) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("description", description);
        map.put("type", type);
        map.put("target", target);
        map.put("source", source);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_click", map);
    }

    /**
     * Report payments.
     * <p>
     * EventName: w_payment
     * params: transactionid、paymenttype、currencytype、currencyamount
     *
     * @param context
     * @param transactionid
     * @param paymenttype
     * @param currencytype
     * @param currencyamount
     */
    public static void reportPayment(Context context, String transactionid, String paymenttype, String currencytype, String currencyamount) {
        Map<String, String> map = new HashMap<>();
        map.put("transactionid", transactionid);
        map.put("paymenttype", paymenttype);
        map.put("currencytype", currencytype);
        map.put("currencyamount", currencyamount);
        EmbedImpl.getInstance().reportCustomEvent(context, "w_payment", map);
    }

    /**
     * Report register.
     * <p>
     * EventName: w_register
     *
     * @param context
     */
    public static void reportRegister(Context context) {
        EmbedImpl.getInstance().reportCustomEvent(context, "w_register", null);
    }


    /**
     * Report third partners id.
     * <p>
     * EventName: w_third_id
     * params: item_type、item_id
     *
     * @param type sent as item_type
     * @param id   sent as item_id
     */
    public static void reportWThirdID(String type, String id) {
        // Unlike the other report methods, this goes straight to EventIoHolder rather than through
        // EmbedImpl, and it takes no context. The map is Map<String, Object>.
        Map<String, Object> map = new HashMap<>();
        map.put("item_type", type);
        map.put("item_id", id);
        EventIoHolder.getHolder().trackEvent("w_third_id", map);
    }


    /**
     * get openUDID
     * value: openUDID, or an empty string on failure
     *
     * @param context
     */
    public static String getOpenUdid(Context context){
        try{
            // Any Exception or Error yields "", so callers must test for an empty result; this
            // method never returns null from the catch path.
            return OpenUDIDClient.getOpenUDID(context);
        }catch (Exception | Error e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return The version of the embedded SDK.
     */
    public static String getSdkVersion() {
        // This literal and the version logged in init are separate strings and must be changed
        // together.
        return "6.4.2";
    }


}
