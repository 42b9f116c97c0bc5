package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports an order submitted with purchaseAmount to TurboAgent.
 */
class KsMonitorManager$12 implements Runnable {
    final double purchaseAmount;

    KsMonitorManager$12(double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    @Override
    public void run() {
        TurboAgent.onOrderSubmit(purchaseAmount);

    }
}
