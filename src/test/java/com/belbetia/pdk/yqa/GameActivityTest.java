/*
 * Robolectric tests for GameActivity's startup and its bridges to the game's JavaScript. Each test
 * starts from a fully set-up activity and an emptied Cocos2dxJavascriptJavaBridge.statements list.
 * The tests check the statements the activity sends, each manager's static _activity field read by
 * reflection, and the AppLog session. They also cover the Alipay auth flow, driven through
 * AuthTask's setNextResult and lastAuthInfo hooks and observed through toasts.
 */
package com.belbetia.pdk.yqa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alipay.sdk.app.AuthTask;
import com.bytedance.applog.AppLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Every manager class whose static _activity field GameActivity's setup must point at the
     * activity; the tests read each one by reflection.
     */
    private static final String[] MANAGERS = {"com.douzi.common.PlatformMgr", "com.douzi.common.PermissionMgr",
            "com.sdk.TorneRelAdsManager", "com.sdk.UmSdkManager", "com.sdk.AppsflyerManager", "com.sdk.EventIoManager",
            "com.sdk.EmbedManager", "com.sdk.ProbeSdkManager", "com.sdk.UdeskManager", "com.sdk.WechatManager",
            "com.sdk.JPushManager", "com.sdk.FissionManager", "com.sdk.ApplogManager", "com.sdk.KsMonitorManager",
            "com.sdk.AntiAddictionManager", "com.sdk.PrivacyPolicyManager"};
    /**
     * Auth parameters as the game passes them: twelve keys with one-letter values, so the joined
     * auth string can be compared exactly.
     */
    private static final String AUTH_JSON = "{\"apiname\":\"a\",\"app_id\":\"b\",\"app_name\":\"c\",\"auth_type\":\"d\","
            + "\"biz_type\":\"e\",\"method\":\"f\",\"pid\":\"g\",\"product_id\":\"h\",\"scope\":\"i\","
            + "\"sign_type\":\"j\",\"target_id\":\"k\",\"sign\":\"l\"}";

    private GameActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The statement list is static and shared across tests. It is cleared after setup's own
        // calls, so each test sees only the statements it causes.
        Cocos2dxJavascriptJavaBridge.statements.clear();
    }

    private static Object managerActivity(String className) throws Exception {
        // field.get(null) works only because _activity is static. An unknown class or field
        // throws, which fails the test.
        Field field = Class.forName(className).getDeclaredField("_activity");
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void startWiresManagersAndSession() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        assertSame(activity.getGLSurfaceView(), frame.getChildAt(0));
        // The GL surface must carry exactly this six-value EGL configuration.
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, activity.getGLSurfaceView().eglConfig);
        for (String manager : MANAGERS) {
            assertSame(manager, activity, managerActivity(manager));
        }
        Field frameField = Class.forName("com.sdk.TorneRelAdsManager").getDeclaredField("_frameLayout");
        frameField.setAccessible(true);
        assertSame(frame, frameField.get(null));
        assertNotNull(AppLog.sessionId);
        assertFalse(AppLog.getDid().isEmpty());
        System.out.println("GameActivity resumed; managers wired; AppLog session " + AppLog.sessionId);
        // Pausing must end the AppLog session, so the session id goes back to null.
        activity.onPause();
        assertNull(AppLog.sessionId);
    }

    @Test
    public void secondInstanceNotTaskRootSkipsSetup() throws Exception {
        ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class);
        // Marking the second activity as not the task root makes its create skip setup.
        // m_pkActivity moves to the second activity, while every manager must still point at the
        // first one.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertSame(second.get(), GameActivity.m_pkActivity);
        for (String manager : MANAGERS) {
            assertSame(manager, activity, managerActivity(manager));
        }
    }

    @Test
    public void backKeyIsConsumedAndSentOnceOnRelease() {
        // The key-down event is consumed but sends nothing. Only the release sends onKeyBack, and
        // the activity must not finish.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(Cocos2dxJavascriptJavaBridge.statements.isEmpty());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("[cc.douzi.ChannelManager.onKeyBack();]", Cocos2dxJavascriptJavaBridge.statements.toString());
        assertFalse(activity.isFinishing());
        // Releasing a key other than back adds no statement, so the count stays at 1.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(1, Cocos2dxJavascriptJavaBridge.statements.size());
    }

    @Test
    public void aliAuthWithoutAlipaySendsZero() {
        // Nothing resolves the alipays intent here, so the call sends "0" at once, without toasts
        // or waiting.
        GameActivity.getAliAuthCode(AUTH_JSON);
        assertEquals("[window[\"OfficalManager\"].aliSetAuthCode(\"0\");]",
                Cocos2dxJavascriptJavaBridge.statements.toString());
    }

    private void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    private static void awaitToast() throws InterruptedException {
        // Polls up to 500 times at 10 ms intervals (about 5 s), idling the main looper each round
        // so that work queued to it can run and show the toast.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aliAuthSuccessSendsQuotedCode() throws Exception {
        installAlipay();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        // resultStatus 9000 with auth_code wrapped in quotes. The expected statement carries abc
        // with the quotes stripped.
        result.put("result", "success=true&result_code=200&auth_code=\"abc\"&alipay_open_id=o1");
        AuthTask.setNextResult(result);
        GameActivity.getAliAuthCode(AUTH_JSON);
        awaitToast();
        // The auth string joins the JSON keys in order as key=value, with app_name appearing a
        // second time just before sign.
        assertEquals("apiname=a&app_id=b&app_name=c&auth_type=d&biz_type=e&method=f&pid=g&product_id=h"
                + "&scope=i&sign_type=j&target_id=k&app_name=c&sign=l", AuthTask.lastAuthInfo);
        assertEquals("[window[\"OfficalManager\"].aliSetAuthCode(\"abc\");]",
                Cocos2dxJavascriptJavaBridge.statements.toString());
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliAuthCancelledOrPartialInfoFails() throws Exception {
        installAlipay();
        // Only two keys are passed. The auth info is still built from them, but no next result is
        // set, so nothing reaches the game and the failure toast shows.
        GameActivity.getAliAuthCode("{\"apiname\":\"a\",\"app_id\":\"b\"}");
        awaitToast();
        assertEquals("apiname=a&app_id=b", AuthTask.lastAuthInfo);
        assertTrue(Cocos2dxJavascriptJavaBridge.statements.isEmpty());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }
}
