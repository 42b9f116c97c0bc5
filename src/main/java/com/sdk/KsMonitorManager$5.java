package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a registration to TurboAgent; it carries no data.
 */
class KsMonitorManager$5 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onRegister();

    }
}
