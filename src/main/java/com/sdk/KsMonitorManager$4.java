package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports week retention to TurboAgent; it carries no data.
 */
class KsMonitorManager$4 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onWeekStay();

    }
}
