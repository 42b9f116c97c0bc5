package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a payment of purchaseAmount to TurboAgent.
 */
class KsMonitorManager$9 implements Runnable {
    final double purchaseAmount;

    KsMonitorManager$9(double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    @Override
    public void run() {
        TurboAgent.onPay(purchaseAmount);

    }
}
