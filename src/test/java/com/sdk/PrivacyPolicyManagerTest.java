/*
 * Tests PrivacyPolicyManager's dialogs after a GameActivity setup. The policy dialog's buttons
 * send userAgreeCb to the game, and the user agreement and privacy policy open as titled alert
 * dialogs.
 */
package com.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.content.DialogInterface;

import com.belbetia.pdk.yqa.GameActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyManagerTest {

    @Before
    public void setUp() {
        Robolectric.buildActivity(GameActivity.class).setup();
        Cocos2dxJavascriptJavaBridge.statements.clear();
    }

    @Test
    public void dialogSendsAgreeAndDisagree() {
        PrivacyPolicyManager.showPolicyDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work the click queued run before the next dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyManager.showPolicyDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends '0' and the negative button sends '1', recorded in click
        // order.
        assertEquals("[PrivacyPolicyManager.userAgreeCb('0'), PrivacyPolicyManager.userAgreeCb('1')]",
                Cocos2dxJavascriptJavaBridge.statements.toString());
    }

    @Test
    public void pagesOpen() {
        PrivacyPolicyManager.showUserAgreement();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        // The newest alert dialog is the page just opened; it is identified by its title.
        assertEquals("用户协议", shadowOf(agreement).getTitle().toString());
        PrivacyPolicyManager.showPrivacyPolicy();
        assertEquals("隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
