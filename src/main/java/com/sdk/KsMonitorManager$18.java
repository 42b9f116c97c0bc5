package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a page resume to TurboAgent; it carries no data.
 */
class KsMonitorManager$18 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onPageResume();
    }
}
