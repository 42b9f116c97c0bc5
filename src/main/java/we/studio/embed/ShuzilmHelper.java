/*
 * Starts the cn.shuzilm Main SDK and caches the query ID it returns in a volatile static, so any
 * thread can read it through getID.
 */
package we.studio.embed;

import android.content.Context;

import cn.shuzilm.core.Main;

/**
 * Shuzilm (shumeng) device id: init starts the SDK and fetches the id; getID gives it ("" until then).
 */
public class ShuzilmHelper {

    private static volatile String sId = "";

    public static void init(Context context) {
        try {
            Main.init(context);
            String id = Main.getQueryID(context, context.getPackageName(), "embed_sdk");
            // A null ID is stored as empty. Any Exception or Error before this line is only logged
            // and leaves the old value, so getID never returns null.
            sId = id == null ? "" : id;
        } catch (Exception | Error e) {
            EmbedLog.e("Shuzilm init failed: " + e);
        }
    }

    public static String getID() {
        return sId;
    }
}
