// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.listener;

public class AdError {
    private final int code;
    private String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError INTERNAL_ERROR() { return new AdError(0, "Internal Error"); }
    public static AdError INVALID_REQUEST() { return new AdError(1, "Invalid Request"); }
    public static AdError NETWORK_ERROR() { return new AdError(2, "Network Error"); }
    public static AdError NO_FILL() { return new AdError(3, "No Fill"); }
    public static AdError TIMEOUT() { return new AdError(4, "Timeout"); }

    /** Adds the network's message to this error's message; returns this error. */
    public AdError appendError(String networkMessage) {
        message = message + " | " + networkMessage;
        return this;
    }

    /** Adds the network's code and message to this error's message; returns this error. */
    public AdError appendError(int networkCode, String networkMessage) {
        return appendError("[" + networkCode + "] " + networkMessage);
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
