package com.sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Every method is empty and isValid returns false. delayInit still needs setActivity first,
 * because it posts through _activity.
 */
public class KsMonitorManager {

    private static Cocos2dxActivity _activity = null;
    private static boolean _init = false;
    public static void init() {
    }

    public static boolean isValid() {
        return false;
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    public static void delayInit()
    {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KsMonitorManager.init();
            }
        });
    }

    public static void onAppActive() {
    }

    public static void onNextDayStay() {
    }

    public static void onWeekStay() {
    }

    public static void onRegister() {
    }

    public static void onFormSubmit() {
    }

    public static void onAffairFinish() {
    }

    public static void onCreditGrant() {
    }

    public static void onPay(double v) {
    }

    public static void onGoodsView(double v) {
    }

    public static void onAddShoppingCart(double v) {
    }

    public static void onOrderSubmit(double v) {
    }

    public static void onOrderPayed(double v) {
    }

    public static void onGameCreateRole(String v) {
    }

    public static void onGameUpgradeRole(int v) {
    }

    public static void onGameWatchRewardVideo() {
    }

    public static void onGameConsumption(double v) {
    }

    public static void onPageResume() {
    }

    public static void onPagePause() {
    }
}
