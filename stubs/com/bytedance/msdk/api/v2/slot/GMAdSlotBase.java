// Stand-in for the common part of GroMore's ad slots: keeps what the builders are given.
// Not the real SDK.
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotBase {
    public boolean muted;
    public int orientation;
    public int width;
    public int height;
    public int timeOut;
    public String userId;
    public Map<String, String> customData;
    public GMAdSlotBaiduOption baiduOption;
    public GMAdSlotGDTOption gdtOption;
}
