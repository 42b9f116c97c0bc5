// Stand-in for GroMore's per-request load record (what failed and why). Not the real SDK.
package com.bytedance.msdk.api;

public class AdLoadInfo {
    private final String mediationRit;
    private final int errCode;
    private final String errMsg;

    public AdLoadInfo(String mediationRit, int errCode, String errMsg) {
        this.mediationRit = mediationRit;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "AdLoadInfo{mediationRit='" + mediationRit + "', errCode=" + errCode + ", errMsg='" + errMsg + "'}";
    }
}
