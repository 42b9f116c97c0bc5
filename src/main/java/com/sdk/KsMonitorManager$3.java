package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports next-day retention to TurboAgent; it carries no data.
 */
class KsMonitorManager$3 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onNextDayStay();

    }
}
