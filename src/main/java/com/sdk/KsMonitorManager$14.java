package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports creating a role named roleName to TurboAgent.
 */
class KsMonitorManager$14 implements Runnable {
    final String roleName;

    KsMonitorManager$14(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public void run() {
        TurboAgent.onGameCreateRole(roleName);

    }
}
