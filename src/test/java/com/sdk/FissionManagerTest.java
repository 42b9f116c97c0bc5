/*
 * Tests FissionManager's share-link, install-parameter and QR-code calls against RichOXShare.
 * Results are read from the shared statement list of game callbacks. Each test first sets up
 * GameActivity, runs delayInit and clears the statements. Missing fields or broken JSON send no
 * callback; a bad URL or a failed image write sends the fail callback or code 1.
 */
package com.sdk;

import static org.junit.Assert.*;

import com.belbetia.pdk.yqa.GameActivity;
import com.richox.share.RichOXShare;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FissionManagerTest {

    @Before
    public void setUp() {
        Robolectric.buildActivity(GameActivity.class).setup();
        FissionManager.delayInit();
        Cocos2dxJavascriptJavaBridge.statements.clear();
    }

    private static String statements() {
        return Cocos2dxJavascriptJavaBridge.statements.toString();
    }

    @Test
    public void shareUrlCarriesParams() {
        FissionManager.genShareUrl("{\"url\":\"https://share.example.com/s\",\"ch\":\"a'b\"}");
        // Keys other than url are appended as query parameters. The single quote in a'b is escaped
        // with a backslash, so the JavaScript string literal stays closed.
        assertEquals("[FissionManager.urlSucCb('https://share.example.com/s?ch=a\\'b')]", statements());
    }

    @Test
    public void shareUrlErrors() {
        FissionManager.genShareUrl("{\"ch\":\"a\"}");
        FissionManager.genShareUrl("not json");
        // Input with no url, or input that is not JSON, sends nothing at all.
        assertEquals("[]", statements());
        FissionManager.genShareUrl("{\"url\":\"not a url\"}");
        // A url that does not parse sends urlFailCb with RichOXShare's invalid-url code and a
        // message naming the url.
        assertEquals("[FissionManager.urlFailCb(" + RichOXShare.ERROR_INVALID_URL + ", 'invalid url: not a url')]",
                statements());
    }

    @Test
    public void installParamsAsStrings() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("from", "u1");
        params.put("lv", 3);
        RichOXShare.setInstallParams(params);
        FissionManager.getInstallParams();
        String statement = Cocos2dxJavascriptJavaBridge.statements.get(0);
        assertTrue(statement, statement.startsWith("FissionManager.paramsSucCb('") && statement.endsWith("')"));
        // 28 is the length of the "FissionManager.paramsSucCb('" prefix and the last two
        // characters are "')", so the substring is the JSON alone.
        JSONObject json = new JSONObject(statement.substring(28, statement.length() - 2));
        assertEquals("u1", json.get("from"));
        // The int 3 arrives as the string "3", so every value is sent as text.
        assertEquals("3", json.get("lv"));
        assertEquals(2, json.length());
    }

    @Test
    public void qrImagesSaved() {
        FissionManager.getQRCodeBytes("{\"url\":\"https://x.example.com\",\"imgName\":\"qr1.png\",\"width\":120,\"height\":120}");
        FissionManager.getQRCodeBitmap("{\"url\":\"https://x.example.com\",\"imgName\":\"qr2.png\",\"width\":120,\"height\":120}");
        // Both the bytes path and the bitmap path report 0 on success, and each writes a non-empty
        // file under the Cocos writable path.
        assertEquals("[FissionManager.qrImageCb(0);, FissionManager.qrImageCb(0);]", statements());
        assertTrue(new File(Cocos2dxHelper.getWritablePath(), "qr1.png").length() > 0);
        assertTrue(new File(Cocos2dxHelper.getWritablePath(), "qr2.png").length() > 0);
    }

    @Test
    public void qrErrors() {
        FissionManager.getQRCodeBytes("{\"url\":\"\",\"imgName\":\"a.png\",\"width\":120,\"height\":120}");
        FissionManager.getQRCodeBitmap("{\"url\":\"https://x\"}");
        // An empty url, or a missing name and size, sends nothing.
        assertEquals("[]", statements());
        FissionManager.getQRCodeBytes("{\"url\":\"https://x\",\"imgName\":\"no/dir/a.png\",\"width\":120,\"height\":120}");
        FissionManager.getQRCodeBitmap("{\"url\":\"https://x\",\"imgName\":\"\",\"width\":120,\"height\":120}");
        // A name inside a missing folder, or an empty name, reports 1.
        assertEquals("[FissionManager.qrImageCb(1);, FissionManager.qrImageCb(1);]", statements());
    }
}
