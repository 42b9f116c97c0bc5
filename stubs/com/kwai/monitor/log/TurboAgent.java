// Stand-in for the Kuaishou monitor SDK (unused: BuildConfig.useKuaishou is false): each call is
// only logged. Not the real SDK.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {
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

    public static void onPay(double v) {
        log("onPay", v);
    }

    public static void onGoodsView(double v) {
        log("onGoodsView", v);
    }

    public static void onAddShoppingCart(double v) {
        log("onAddShoppingCart", v);
    }

    public static void onOrderSubmit(double v) {
        log("onOrderSubmit", v);
    }

    public static void onOrderPayed(double v) {
        log("onOrderPayed", v);
    }

    public static void onGameConsumption(double v) {
        log("onGameConsumption", v);
    }

    public static void onGameCreateRole(String v) {
        log("onGameCreateRole", v);
    }

    public static void onGameUpgradeRole(int v) {
        log("onGameUpgradeRole", v);
    }
}
