// Stand-in for GroMore's settings-config callback. Not the real SDK.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
