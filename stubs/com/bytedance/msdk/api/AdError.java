// Stand-in for the GroMore (bytedance msdk) error: code and message, plus the third-party network's
// own code and message. The codes are this stand-in's own. Not the real SDK.
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NO_AD = 20005;
    public static final int ERROR_CODE_NETWORK_ERROR = 10001;
    public static final int ERROR_CODE_TIME_OUT = 10002;
    public static final int ERROR_CODE_ADSLOT_EMPTY = 40001;
    public static final int ERROR_CODE_NOT_READY = 40002;

    public int code;
    public String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "', thirdSdkErrorCode="
                + thirdSdkErrorCode + ", thirdSdkErrorMessage='" + thirdSdkErrorMessage + "'}";
    }
}
