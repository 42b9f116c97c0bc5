// Stand-in for the Cocos2d-x JavaScript bridge: no script engine; each statement is kept in
// `statements` (for tests) and logged. Not the real engine.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> statements = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Always 0 here; the engine's native evalString runs the script.
     */
    public static int evalString(String value) {
        statements.add(value);
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
