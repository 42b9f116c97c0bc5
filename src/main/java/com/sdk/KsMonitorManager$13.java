package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports an order paid with purchaseAmount to TurboAgent.
 */
class KsMonitorManager$13 implements Runnable {
    final double purchaseAmount;

    KsMonitorManager$13(double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    @Override
    public void run() {
        TurboAgent.onOrderPayed(purchaseAmount);

    }
}
