// Stand-in for the Kuaishou monitor SDK (unused: BuildConfig.useKuaishou is false): each call is
// only logged. Not the real SDK.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
    /**
     * Event name and value go only to Logcat at info level under this tag, while the real agent
     * sends each call to Kuaishou as a conversion event.
     */
    private static void log(String event, Object value) {
        Log.i("TurboAgent", event + " " + value);
    }

    public static void onAppActive() {
        log("onAppActive", "");
    }

    public static void onNextDayStay() {
        log("onNextDayStay", "");
    }

    public static void onWeekStay() {
        log("onWeekStay", "");
    }

    public static void onRegister() {
        log("onRegister", "");
    }

    public static void onFormSubmit() {
        log("onFormSubmit", "");
    }

    public static void onAffairFinish() {
        log("onAffairFinish", "");
    }

    public static void onCreditGrant() {
        log("onCreditGrant", "");
    }

    public static void onGameWatchRewardVideo() {
        log("onGameWatchRewardVideo", "");
    }

    public static void onPageResume() {
        log("onPageResume", "");
    }

    public static void onPagePause() {
        log("onPagePause", "");
    }

    public static void onPay(double purchaseAmount) {
        log("onPay", purchaseAmount);
    }

    public static void onGoodsView(double purchaseAmount) {
        log("onGoodsView", purchaseAmount);
    }

    public static void onAddShoppingCart(double purchaseAmount) {
        log("onAddShoppingCart", purchaseAmount);
    }

    public static void onOrderSubmit(double purchaseAmount) {
        log("onOrderSubmit", purchaseAmount);
    }

    public static void onOrderPayed(double purchaseAmount) {
        log("onOrderPayed", purchaseAmount);
    }

    public static void onGameConsumption(double purchaseAmount) {
        log("onGameConsumption", purchaseAmount);
    }

    public static void onGameCreateRole(String roleName) {
        log("onGameCreateRole", roleName);
    }

    public static void onGameUpgradeRole(int level) {
        log("onGameUpgradeRole", level);
    }
}
