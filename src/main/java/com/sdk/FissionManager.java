/*
 * Wraps the RichOXShare sharing SDK: it builds share URLs, fetches install parameters and renders
 * QR codes to files. Each request arrives as a JSON string and is moved onto the UI thread through
 * the stored activity, so setActivity must come first. Results go back to the game as JavaScript
 * calls such as FissionManager.urlSucCb('...'), which callNativeFunc evaluates on the Cocos GL
 * thread. Strings are escaped before they are placed inside quotes. Malformed input JSON returns
 * without any JS callback, so the game must not wait on one in that case.
 */
package com.sdk;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.richox.share.RichOXShare;
import com.richox.share.ShareCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FissionManager {
    private static Cocos2dxActivity _activity = null;
    /**
     * Set before RichOXShare.init, so later delayInit or init calls return at once.
     */
    private static boolean _init = false;
    public static void init(Application application)
    {
        if (_init)
        {
            return;
        }
        _init = true;

        RichOXShare.init(application);
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isValid() {
        return true;
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    public static void delayInit()
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FissionManager.init(_activity.getApplication());
            }
        });
    }

    public static void genShareUrl(final String jsonParams)
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                genShareUrlOnUI(jsonParams);
            }
        });
    }

    private static void genShareUrlOnUI(String jsonParams)
    {
        String shareUrl;
        HashMap<String, Object> params;
        try {
            JSONObject jsonObj = new JSONObject(jsonParams);
            // "url" is required; without it the catch below returns and no callback fires.
            shareUrl = jsonObj.getString("url");
            params = new HashMap<>();
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every other key is forwarded as a string parameter, e.g. {"url":"u","ch":"a"}
                // sends "u" with {ch="a"}.
                if (key.equals("url")) {
                    continue;
                }
                String val = jsonObj.getString(key);
                params.put(key, val);
            }
        } catch (JSONException e) {
            return;
        }

        RichOXShare.genShareUrl(shareUrl, params, new ShareCallback<String>() {
            @Override
            public void onSuccess(String url) {
                // The built call has the form FissionManager.urlSucCb('<escaped url>'), with the
                // opening quote in the prefix and the closing quote here.
                String jsParam = escapeJsParam(url) + "')";
                callNativeFunc("FissionManager.urlSucCb('" + jsParam);
            }
            @Override
            public void onFailed(int code, String msg) {
                // Builds urlFailCb(code, 'msg'), e.g. code 3 with message it's gives
                // FissionManager.urlFailCb(3, 'it\'s').
                String jsParam = code + ", '" + escapeJsParam(msg) + "')";
                callNativeFunc("FissionManager.urlFailCb(" + jsParam);
            }
        });
    }

    public static void getInstallParams()
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstallParamsOnUI();
            }
        });
    }

    public static void getInstallParamsOnUI()
    {
        RichOXShare.getInstallParams(new ShareCallback<HashMap<String, Object>>() {
            @Override
            public void onSuccess(HashMap<String, Object> data) {
                String newDataStr = "";
                try {
                    // Starts from the SDK map, then overwrites each non-null value with its
                    // toString, so the game receives only string values for those keys.
                    JSONObject newJson = new JSONObject(data);
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value == null) {
                            continue;
                        }
                        newJson.put(key, value.toString());
                    }

                    // If JSON building fails, newDataStr stays empty and paramsSucCb is still
                    // called with ''.
                    newDataStr = newJson.toString();
                } catch (JSONException e) {

                }

                String jsParams = escapeJsParam(newDataStr) + "')";
                callNativeFunc("FissionManager.paramsSucCb('" + jsParams);
            }
            @Override
            public void onFailed(int code, String msg) {
                String jsParam = code + ", '" + escapeJsParam(msg) + "')";
                callNativeFunc("FissionManager.paramsFailCb(" + jsParam);
            }
        });
    }

    public static void getQRCodeBytes(final String jsonParams)
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String shareUrl;
                String fileName;
                int width;
                int height;
                try {
                    JSONObject jsonObj = new JSONObject(jsonParams);
                    // url, imgName, width and height are all required; a missing key or a
                    // non-integer size ends the task with no callback.
                    shareUrl = jsonObj.getString("url");
                    fileName = jsonObj.getString("imgName");
                    width = jsonObj.getInt("width");
                    height = jsonObj.getInt("height");
                } catch (JSONException e) {
                    return;
                }

                // An empty URL also returns silently, before any QR rendering.
                if (shareUrl.isEmpty()) {
                    return;
                }

                byte[] bytes = RichOXShare.getQRCodeBytes(shareUrl, width, height);
                int ret = 0;
                // ret is 0 when the file was written and 1 otherwise, including when the SDK
                // returned no bytes; the game gets FissionManager.qrImageCb(0); or qrImageCb(1);.
                if (!saveByteImage(fileName, bytes)) {
                    ret = 1;
                }
                String jsParams = ret + ");";
                callNativeFunc("FissionManager.qrImageCb(" + jsParams);
            }
        });
    }

    public static void getQRCodeBitmap(final String jsonParams)
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String shareUrl;
                String fileName;
                int width;
                int height;
                try {
                    JSONObject jsonObj = new JSONObject(jsonParams);
                    shareUrl = jsonObj.getString("url");
                    fileName = jsonObj.getString("imgName");
                    width = jsonObj.getInt("width");
                    height = jsonObj.getInt("height");
                } catch (JSONException e) {
                    return;
                }
                if (shareUrl.isEmpty()) {
                    return;
                }

                // Same flow as getQRCodeBytes, but the SDK returns a Bitmap that is written out as
                // PNG.
                Bitmap bitmap = RichOXShare.getQRCodeBitmap(shareUrl, width, height);
                int ret = 0;
                if (!saveBitmapImage(fileName, bitmap)) {
                    ret = 1;
                }
                String jsParams = ret + ");";
                callNativeFunc("FissionManager.qrImageCb(" + jsParams);
            }
        });
    }

    private static boolean saveByteImage(String imgName, byte[] byteArray) {
        if (imgName == null
                || imgName.isEmpty()
                || byteArray == null) {
            return false;
        }
        // The name is joined to the Cocos writable directory, adding a slash if needed, e.g.
        // "/data/w" + "qr.png" gives "/data/w/qr.png".
        String dir = Cocos2dxHelper.getWritablePath();
        if (!dir.endsWith("/")) {
            dir += "/";
        }
        imgName = dir + imgName;
        File file = new File(imgName);
        // Any existing file of that name is removed before writing.
        if (file.exists()) {
            file.delete();
        }

        boolean ret = false;
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(byteArray, 0, byteArray.length);
            outputStream.flush();
            ret = true;
        } catch (Exception ioe) {
            ret = false;
        }
        return ret;
    }

    private static boolean saveBitmapImage(String imgName, Bitmap bitmap) {
        if (imgName == null
                || imgName.isEmpty()
                || bitmap == null) {
            return false;
        }
        String dir = Cocos2dxHelper.getWritablePath();
        if (!dir.endsWith("/")) {
            dir += "/";
        }
        imgName = dir + imgName;
        File file = new File(imgName);
        if (file.exists()) {
            file.delete();
        }

        boolean ret = false;
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Written as PNG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            ret = true;
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }

    // Escapes a value placed inside a single-quoted JS string literal
    private static String escapeJsParam(String value) {
        // A null value yields null, which string concatenation then shows as the text null inside
        // the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; e.g. a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    private static void callNativeFunc(final String js) {
        //need run on GL thread
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("callNativeFunc", js);
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
