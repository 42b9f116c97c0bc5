// Stand-in for the Sigmob SDK's error codes (those this stand-in gives). Not the real SDK.
package com.sigmob.windad;

public enum WindAdError {
    ERROR_SDK_NOT_INIT(600100, "sdk not started"),
    ERROR_INVALID_PLACEMENT(600101, "placement id is empty"),
    ERROR_NO_AD(600300, "no ad"),
    ERROR_AD_NOT_READY(600400, "ad not ready");

    private final int errorCode;
    private final String message;

    WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindAdError{" + errorCode + ", " + message + "}";
    }
}
