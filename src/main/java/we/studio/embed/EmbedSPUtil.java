/*
 * Typed get and put over one private preferences file named by SP_NAME. Every call fetches the
 * file through EmbedSDK's context, so the SDK must be initialised first.
 */
package we.studio.embed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored values of the Embed SDK (first_install, first_install_timestamp, ...), kept in the
 * SharedPreferences of EmbedSDK's context.
 */
public class EmbedSPUtil {

    static final String SP_NAME = "embed_sdk";

    static SharedPreferences getSP() {
        return EmbedSDK.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getSP().contains(key);
    }

    /**
     * @return the stored value, or defValue when there is none.
     */
    public static Object get(String key, Object defValue) {
        // Reads through getAll, so the value comes back as the type it was stored with, such as a
        // Long for first_install_timestamp.
        Object value = getSP().getAll().get(key);
        return value != null ? value : defValue;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSP().edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, Double and null included, is stored as its String.valueOf text, so
            // get later returns a String.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
