// Stand-in for the Mintegral SDK's constants (only those the adapters use). Not the real SDK.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
