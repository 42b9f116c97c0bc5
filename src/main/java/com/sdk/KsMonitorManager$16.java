package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a watched reward video; it carries no data.
 */
class KsMonitorManager$16 implements Runnable {
    @Override
    public void run() {
        TurboAgent.onGameWatchRewardVideo();

    }
}
