// Stand-in for the Cocos2d-x engine helper: the writable path is the app's files dir.
// Not the real engine.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
    static Context sContext;

    public static String getWritablePath() {
        return sContext.getFilesDir().getAbsolutePath();
    }
}
