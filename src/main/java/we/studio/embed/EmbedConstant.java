/*
 * Plain static fields shared by the whole SDK; they are not volatile, so a write on one thread is
 * not guaranteed to be seen on another.
 */
package we.studio.embed;

import android.text.format.DateUtils;

/**
 * Switches and values of the Embed SDK, written by EmbedSDK's setters and read by its parts.
 */
public class EmbedConstant {

    /** Debug mode: EmbedLog writes d and i output only while this is on. */
    public static boolean ENABLE_DEBUG_MODE = false;

    /** Channels that events are sent to besides EventIo; all off until enabled. */
    public static boolean ENABLE_FIREBASE = false;
    public static boolean ENABLE_APPSFLYER = false;
    public static boolean ENABLE_GOEVENT = false;
    public static boolean ENABLE_UMENG = false;
    public static boolean ENABLE_FACEBOOK = false;

    /** A whitelist or blacklist that has been set applies while its mode is on (the default). */
    public static boolean ENABLE_WHITE_LIST = true;
    public static boolean ENABLE_BLACK_LIST = true;

    public static boolean ENABLE_EVENT_EXPIRED = false;
    public static String EVENT_EXPIRED_CONFIG_URL = "";
    /**
     * Both time units default to one day in milliseconds (86400000).
     */
    public static long EVENT_EXPIRED_TIME_UNIT = DateUtils.DAY_IN_MILLIS;
    public static long REFRESH_CONFIG_TIME_UNIT = DateUtils.DAY_IN_MILLIS;

    /** Stored values loaded by EmbedSDK.refreshConfig. */
    public static long eventExpiredDate = 0L;
    /**
     * Set by EmbedImpl.reportFirstInstall and read by EmbedHelper.getOffsetAcquire; it is 0 until
     * set or loaded.
     */
    public static long FIRST_INSTALL_TIMESTAMP = 0L;
}
