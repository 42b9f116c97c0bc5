// Stand-in for the Cocos2d-x GL view: a plain view with no renderer that keeps the EGL config it
// is given. Not the real engine.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    /** red, green, blue, alpha, depth, stencil sizes; null until setEGLConfigChooser. */
    public int[] eglConfig;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        eglConfig = new int[] {red, green, blue, alpha, depth, stencil};
    }

    /**
     * Empty here; the engine's real view resumes its GL rendering.
     */
    public void onResume() {
    }
}
