/*
 * Checks JPushManager's scene options. A JSON map sets which scenes are visible, and a broken
 * string keeps the last map. Only the value 1 counts as visible, so 2, a string or a missing scene
 * are not.
 */
package com.sdk;

import static org.junit.Assert.*;

import com.belbetia.pdk.yqa.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JPushManagerTest {

    @Test
    public void sceneOptions() {
        Robolectric.buildActivity(GameActivity.class).setup();
        JPushManager.setSceneOptions("{\"shop\":1,\"bag\":2,\"box\":\"x\"}");
        JPushManager.setSceneOptions("{bad");
        assertTrue(JPushManager.isSceneVisible("shop"));
        assertFalse(JPushManager.isSceneVisible("bag"));
        assertFalse(JPushManager.isSceneVisible("box"));
        assertFalse(JPushManager.isSceneVisible("none"));
        // Right after setup the game is not reported as paused.
        assertFalse(JPushManager.isGamePause());
    }
}
