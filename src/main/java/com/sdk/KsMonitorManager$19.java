package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a page pause to TurboAgent; it carries no data.
 */
class KsMonitorManager$19 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onPagePause();

    }
}
