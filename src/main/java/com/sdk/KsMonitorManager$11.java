package com.sdk;

import com.kwai.monitor.log.TurboAgent;

/**
 * Runnable that reports adding purchaseAmount to the shopping cart.
 */
class KsMonitorManager$11 implements Runnable {
    final double purchaseAmount;

    KsMonitorManager$11(double purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    @Override
    public void run() {
        TurboAgent.onAddShoppingCart(purchaseAmount);

    }
}
