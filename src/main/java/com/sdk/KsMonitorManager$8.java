package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a credit grant to TurboAgent; it carries no data.
 */
class KsMonitorManager$8 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onCreditGrant();

    }
}
