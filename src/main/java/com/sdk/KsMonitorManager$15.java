package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a role upgrade to level to TurboAgent.
 */
class KsMonitorManager$15 implements Runnable {
    final int level;

    KsMonitorManager$15(int level) {
        this.level = level;
    }

    @Override
    public void run() {
        TurboAgent.onGameUpgradeRole(level);

    }
}
