// Stand-in for the RichOX share SDK: share URLs are the url plus the params as query parameters,
// install params are those set by setInstallParams (none for an install from no link), QR codes
// are encoded with zxing. Not the real SDK.
package com.richox.share;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class RichOXShare {
    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_INVALID_URL = 1002;

    private static Application sApplication;
    private static final HashMap<String, Object> sInstallParams = new HashMap<>();

    public static void init(Application application) {
        sApplication = application;
    }

    /** The params the link this install came from carried. */
    public static synchronized void setInstallParams(Map<String, Object> params) {
        sInstallParams.clear();
        if (params != null) {
            sInstallParams.putAll(params);
        }
    }

    public static void genShareUrl(String url, Map<String, Object> params, ShareCallback<String> callback) {
        if (sApplication == null) {
            callback.onFailed(ERROR_NOT_INIT, "RichOXShare not initialized");
            return;
        }
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getHost() == null || uri.getHost().isEmpty()
                || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            callback.onFailed(ERROR_INVALID_URL, "invalid url: " + url);
            return;
        }
        Uri.Builder builder = uri.buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        callback.onSuccess(builder.build().toString());
    }

    public static void getInstallParams(ShareCallback<HashMap<String, Object>> callback) {
        if (sApplication == null) {
            callback.onFailed(ERROR_NOT_INIT, "RichOXShare not initialized");
            return;
        }
        HashMap<String, Object> copy;
        synchronized (RichOXShare.class) {
            copy = new HashMap<>(sInstallParams);
        }
        callback.onSuccess(copy);
    }

    /** PNG bytes of the QR code, or null when it cannot be made. */
    public static byte[] getQRCodeBytes(String content, int width, int height) {
        Bitmap bitmap = getQRCodeBitmap(content, width, height);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The QR code as a bitmap, or null when it cannot be made. */
    public static Bitmap getQRCodeBitmap(String content, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        } catch (Exception e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
