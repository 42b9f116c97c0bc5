/*
 * Subclasses implement onResponse. HttpClient calls onResult with the HTTP status and body, and
 * the status decides whether the body is parsed at all.
 */
package com.tornerel.ads.dataflyer.d;

import org.json.JSONObject;

/**
 * Reads the event server's answer, a JSON object with a "code" (0: accepted), and hands the code
 * to onResponse. A failed request, an HTTP error or an answer without a code gives ERROR.
 */
public abstract class AdCodeResponseHandler {

    public static final int ERROR = -1;

    public abstract void onResponse(int code);

    void onResult(int httpStatus, String body) {
        int code = ERROR;
        // Example: status 200 with {"code":0} gives 0, while status 500, or status 200 with the
        // body ok, gives -1.
        if (httpStatus >= 200 && httpStatus < 300) {
            try {
                code = new JSONObject(body).optInt("code", ERROR);
            } catch (Exception e) {
                code = ERROR;
            }
        }
        onResponse(code);
    }
}
