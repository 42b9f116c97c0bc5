package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a form submission to TurboAgent; it carries no data.
 */
class KsMonitorManager$6 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onFormSubmit();

    }
}
