// Stand-in for the ByteDance MetaSec manager: a small working replacement, not the real SDK.
// It keeps what it is given and sends nothing.
package com.bytedance.mobsec.metasec.ml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MSManager {

    public final MSConfig config;
    public String bdDeviceId;
    public String installId;
    public final List<String> reportedScenes = new CopyOnWriteArrayList<>();

    MSManager(MSConfig config) {
        this.config = config;
        bdDeviceId = config.bdDeviceId;
        installId = config.installId;
    }

    public void setBDDeviceID(String id) {
        bdDeviceId = id;
    }

    public void setInstallID(String id) {
        installId = id;
    }

    public void report(String scene) {
        reportedScenes.add(scene);
    }
}
