/*
 * All parsing happens once in the constructor, which keeps four strings, and the getters only read
 * them. A value that is not found stays null. A null map leaves all four null, and a map without
 * result still sets resultStatus.
 */
package com.sdk.alipay;

import java.util.Map;

/**
 * Reads the map authV2 answers: resultStatus and result, where result is an &-separated
 * key=value string holding result_code, auth_code and alipay_open_id.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Example: result_code=200&auth_code="abc" with removeBrackets gives resultCode 200 and
        // authCode abc, and alipayOpenId stays null.
        for (String pair : result.split("&")) {
            // Only the first '=' splits the pair, so a value may itself contain '='. A pair with
            // no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // With removeBrackets, a value written as "x" or {x} is read as x.
            if (removeBrackets && value.length() >= 2
                    && (value.startsWith("\"") && value.endsWith("\"")
                    || value.startsWith("{") && value.endsWith("}"))) {
                // The length check keeps a lone quote, which both starts and ends with '"', from
                // being stripped to nothing.
                value = value.substring(1, value.length() - 1);
            }
            // Unknown keys are ignored, and a repeated key keeps its last value.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("alipay_open_id")) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
