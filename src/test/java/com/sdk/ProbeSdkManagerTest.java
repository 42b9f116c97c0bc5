/*
 * Checks that ProbeSdkManager starts ProbeManager only once, with the activity's Application,
 * however many times delayInit or init is called.
 */
package com.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.belbetia.pdk.yqa.GameActivity;
import com.fodlab.probe.ProbeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeSdkManagerTest {

    @Test
    public void startsProbeOnce() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ProbeSdkManager.delayInit();
        ProbeSdkManager.delayInit();
        ProbeSdkManager.init(activity.getApplication());
        // Three calls must still give exactly one start.
        assertEquals(1, ProbeManager.getInstance().initCount);
        assertSame(activity.getApplication(), ProbeManager.getInstance().application);
    }
}
