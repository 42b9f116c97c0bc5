package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports in-game consumption of purchaseAmount to TurboAgent.
 */
class KsMonitorManager$17 implements Runnable {
    final double purchaseAmount;

    KsMonitorManager$17(double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    @Override
    public void run() {
        TurboAgent.onGameConsumption(purchaseAmount);
    }
}
