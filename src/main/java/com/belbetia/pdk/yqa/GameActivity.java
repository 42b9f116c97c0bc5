/*
 * Shows the Cocos2d-x game and connects it to the platform SDKs. onCreate always stores this
 * activity in the static m_pkActivity. Only when the activity is the root of its task does it then
 * hand itself to the platform, permission and SDK manager classes. Lifecycle callbacks pass resume
 * and pause on to two of those managers, and permission results on to PermissionMgr. The Back key
 * is consumed here and reported to script. getAliAuthCode turns a JSON string into an Alipay auth
 * request and runs authV2 on a worker thread. mAuthHandler then sends the auth code back into
 * JavaScript on the GL thread, and "0" is sent when Alipay is not installed. Because the static
 * Alipay code reads m_pkActivity, onCreate must run before getAliAuthCode is called.
 */
package com.belbetia.pdk.yqa;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.douzi.common.PermissionMgr;
import com.douzi.common.PlatformMgr;
import com.sdk.AntiAddictionManager;
import com.sdk.ApplogManager;
import com.sdk.AppsflyerManager;
import com.sdk.EmbedManager;
import com.sdk.EventIoManager;
import com.sdk.FissionManager;
import com.sdk.JPushManager;
import com.sdk.KsMonitorManager;
import com.sdk.PrivacyPolicyManager;
import com.sdk.ProbeSdkManager;
import com.sdk.TorneRelAdsManager;
import com.sdk.UdeskManager;
import com.sdk.UmSdkManager;
import com.sdk.WechatManager;
import com.sdk.alipay.AuthResult;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class GameActivity  extends Cocos2dxActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // Set before the task-root check, so the static Alipay code can reach the activity even
        // when the SDK setup below is skipped.
        m_pkActivity = this;

        // Skip SDK setup when this activity is not the root of its task
        if (!isTaskRoot()) {
            return;
        }

        PlatformMgr.setActivity(this);
        PermissionMgr.setActivity(this);
        // The ad manager also receives mFrameLayout, the layout inherited from Cocos2dxActivity.
        TorneRelAdsManager.setActivity(this, mFrameLayout);
        UmSdkManager.setActivity(this);
        AppsflyerManager.setActivity(this);
        EventIoManager.setActivity(this);
        EmbedManager.setActivity(this);
        ProbeSdkManager.setActivity(this);
        UdeskManager.setActivity(this);
        WechatManager.setActivity(this);
        JPushManager.setActivity(this);
        FissionManager.setActivity(this);
        ApplogManager.setActivity(this);
        KsMonitorManager.setActivity(this);
        AntiAddictionManager.setActivity(this);
        PrivacyPolicyManager.setActivity(this);

    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGLSurfaceView().onResume();
        ApplogManager.onResume(this);
        JPushManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplogManager.onPause(this);
        JPushManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
    	{
    		// Both the down and up events for Back are consumed by returning true, so the system
    		// never handles Back. Script is told once per press, on release.
    		if (event.getAction() == KeyEvent.ACTION_UP) {
                TorneRelAdsManager.callNativeFunc("cc.douzi.ChannelManager.onKeyBack();");
    		}
    		return true;
    	}
    	else
    	{
    		return super.dispatchKeyEvent(event);
    	}

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionMgr, which was given this activity in onCreate, also receives every permission
        // result.
        PermissionMgr.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared by the static Alipay method, its worker thread and mAuthHandler. It stays null until
     * onCreate has run.
     */
    public static Cocos2dxActivity m_pkActivity;
    /**
     * Tag that mAuthHandler matches to recognise Alipay authorization results.
     */
    private static final int SDK_AUTH_FLAG = 2;



    /**
     * params must be a JSON object. Its fields are copied, in a fixed order, into key=value pairs
     * joined by '&'. For example, apiname "a" and app_id "b" start the string as
     * "apiname=a&app_id=b". If a key is missing, getString throws and info keeps only the pairs
     * built before it.
     */
    public static void getAliAuthCode(String params) {
        Log.e("getAliAuthCode____", params);
        String info = "";
        try {
            JSONObject obj = new JSONObject(params);
            info += ("apiname=" + obj.getString("apiname"));
            info += ("&app_id=" + obj.getString("app_id"));
            info += ("&app_name=" + obj.getString("app_name"));
            info += ("&auth_type=" + obj.getString("auth_type"));
            info += ("&biz_type=" + obj.getString("biz_type"));
            info += ("&method=" + obj.getString("method"));
            info += ("&pid=" + obj.getString("pid"));
            info += ("&product_id=" + obj.getString("product_id"));
            info += ("&scope=" + obj.getString("scope"));
            info += ("&sign_type=" + obj.getString("sign_type"));
            info += ("&target_id=" + obj.getString("target_id"));
            info += ("&app_name=" + obj.getString("app_name"));
            info += ("&sign=" + obj.getString("sign"));

        } catch (Exception e){
        }

        // Asks whether any activity handles the alipays: scheme, and uses the answer to tell
        // whether the Alipay app is installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        boolean isInstall = it.resolveActivity(m_pkActivity.getPackageManager()) != null;

        if(isInstall){
            Log.e("orederInfo_____", info);
            // Copied into a final local so the anonymous Runnable can capture it.
            final String authInfo = info;
            // authV2 blocks until the user finishes, so it runs off the UI thread. The result goes
            // back through mAuthHandler.
            final Runnable authRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(m_pkActivity);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(authInfo, true);

                    // The result map travels as msg.obj, and mAuthHandler casts it back to a map.
                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = result;
                    mAuthHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用授权接口
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        } else{
            // Without Alipay, script receives the code "0". The call runs on the GL thread, where
            // the Cocos2d-x JavaScript engine runs.
            m_pkActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window[\"OfficalManager\"].aliSetAuthCode(\"0\");");
                }
            });
        }



    }
    /**
     * The no-argument Handler binds to the looper of the thread that first initialises this class.
     * Results posted from the auth thread are handled on that thread.
     */
    private static Handler mAuthHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only SDK_AUTH_FLAG is acted on; any other what value falls through.
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    Log.e("gjf", "test_________" + resultStatus);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        final String authCode = authResult.getAuthCode();
                        authResult.getAlipayOpenId();
                        m_pkActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // JSONObject.quote wraps the code in double quotes and escapes it,
                                // so it arrives as a JavaScript string literal; abc becomes "abc".
                                Cocos2dxJavascriptJavaBridge.evalString("window[\"OfficalManager\"].aliSetAuthCode(" + JSONObject.quote(authCode) + ");");
                            }
                        });

                        // The toast is shown on the handler's thread, right after the script call
                        // is queued for the GL thread.
                        Toast.makeText(m_pkActivity, "授权成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(m_pkActivity, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }
    };

}
