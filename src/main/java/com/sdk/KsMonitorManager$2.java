package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports app activation to TurboAgent; it carries no data.
 */
class KsMonitorManager$2 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onAppActive();

    }
}
