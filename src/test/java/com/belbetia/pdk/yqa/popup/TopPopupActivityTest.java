/*
 * Checks TopPopupActivity end to end. The title and message extras fill its two text views, and
 * its window sits at the bottom at full screen width. Back does not close it, and a tap on the
 * root view opens GameActivity.
 */
package com.belbetia.pdk.yqa.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.belbetia.pdk.yqa.GameActivity;
import com.belbetia.pdk.yqa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopPopupActivityTest {

    @Test
    public void showsStripAndTapOpensApp() {
        Intent intent = new Intent().putExtra("title", "Hi").putExtra("message", "Come back");
        TopPopupActivity activity = Robolectric.buildActivity(TopPopupActivity.class, intent).setup().get();
        assertEquals("Hi", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Come back", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);

        activity.onBackPressed();
        // Back is swallowed, so the tap is the only way out of the popup.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.rootview).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // Masking with just these two flags lets the activity add other flags without failing the
        // check. NEW_TASK with CLEAR_TOP brings back a running GameActivity instead of stacking a
        // new one.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, started.getFlags() & flags);
    }
}
