package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a finished affair to TurboAgent; it carries no data.
 */
class KsMonitorManager$7 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onAffairFinish();

    }
}
