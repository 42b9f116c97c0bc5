package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports a goods view of purchaseAmount to TurboAgent.
 */
class KsMonitorManager$10 implements Runnable {
    final double purchaseAmount;

    KsMonitorManager$10(double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    @Override
    public void run() {
        TurboAgent.onGoodsView(purchaseAmount);

    }
}
