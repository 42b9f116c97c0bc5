/*
 * Holds the game-facing entry points for Kuaishou's TurboAgent conversion tracking. Every public
 * reporting method and init has an empty body, and isValid reports false, so calls return without
 * reaching TurboAgent. The private Runnable classes each wrap exactly one TurboAgent call. Classes
 * whose call needs an argument store it in a final field at construction, so the value is fixed
 * before the task runs on whatever thread executes it. delayInit needs setActivity to have run
 * first.
 */
package com.sdk;

import com.kwai.monitor.log.TurboAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class KsMonitorManager {

    private static Cocos2dxActivity _activity = null;
    private static boolean _init = false;
    public static void init() {
    }

    public static boolean isValid() {
        // Returns false unconditionally.
        return false;
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    public static void delayInit()
    {
        // Dereferences _activity, so setActivity must come first; the posted init has an empty
        // body.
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

    public static void onPay(double purchaseAmount) {
    }

    public static void onGoodsView(double purchaseAmount) {
    }

    public static void onAddShoppingCart(double purchaseAmount) {
    }

    public static void onOrderSubmit(double purchaseAmount) {
    }

    public static void onOrderPayed(double purchaseAmount) {
    }

    public static void onGameCreateRole(String roleName) {
    }

    public static void onGameUpgradeRole(int level) {
    }

    public static void onGameWatchRewardVideo() {
    }

    public static void onGameConsumption(double purchaseAmount) {
    }

    public static void onPageResume() {
    }

    public static void onPagePause() {
    }

    /**
     * Takes no arguments; run reports app activation to TurboAgent on the thread that executes it.
     */
    private static class AppActiveTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onAppActive();

        }
    }

    /**
     * Argument-free like AppActiveTask, reporting a next-day stay.
     */
    private static class NextDayStayTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onNextDayStay();

        }
    }

    /**
     * Argument-free, reporting a week stay.
     */
    private static class WeekStayTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onWeekStay();

        }
    }

    private static class RegisterTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onRegister();

        }
    }

    private static class FormSubmitTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onFormSubmit();

        }
    }

    private static class AffairFinishTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onAffairFinish();

        }
    }

    private static class CreditGrantTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onCreditGrant();

        }
    }

    /**
     * The amount is copied into a final field when the task is built, so later changes by the
     * caller cannot alter what run reports.
     */
    private static class PayTask implements Runnable {
        final double purchaseAmount;

        PayTask(double purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        @Override
        public void run() {
            TurboAgent.onPay(purchaseAmount);

        }
    }

    /**
     * Same captured-amount pattern as PayTask, for a goods view.
     */
    private static class GoodsViewTask implements Runnable {
        final double purchaseAmount;

        GoodsViewTask(double purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        @Override
        public void run() {
            TurboAgent.onGoodsView(purchaseAmount);

        }
    }

    /**
     * Captured amount, reported as an add-to-cart event.
     */
    private static class AddShoppingCartTask implements Runnable {
        final double purchaseAmount;

        AddShoppingCartTask(double purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        @Override
        public void run() {
            TurboAgent.onAddShoppingCart(purchaseAmount);

        }
    }

    /**
     * Captured amount, reported as an order submission.
     */
    private static class OrderSubmitTask implements Runnable {
        final double purchaseAmount;

        OrderSubmitTask(double purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        @Override
        public void run() {
            TurboAgent.onOrderSubmit(purchaseAmount);

        }
    }

    /**
     * Captured amount, reported as a paid order.
     */
    private static class OrderPayedTask implements Runnable {
        final double purchaseAmount;

        OrderPayedTask(double purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        @Override
        public void run() {
            TurboAgent.onOrderPayed(purchaseAmount);

        }
    }

    /**
     * Captures the role name string at construction and passes it unchanged to TurboAgent.
     */
    private static class GameCreateRoleTask implements Runnable {
        final String roleName;

        GameCreateRoleTask(String roleName) {
            this.roleName = roleName;
        }

        @Override
        public void run() {
            TurboAgent.onGameCreateRole(roleName);

        }
    }

    /**
     * Captures the integer level at construction; run forwards it as is.
     */
    private static class GameUpgradeRoleTask implements Runnable {
        final int level;

        GameUpgradeRoleTask(int level) {
            this.level = level;
        }

        @Override
        public void run() {
            TurboAgent.onGameUpgradeRole(level);

        }
    }

    /**
     * Argument-free, reporting a rewarded-video view.
     */
    private static class GameWatchRewardVideoTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onGameWatchRewardVideo();

        }
    }

    /**
     * Captured amount, reported as in-game consumption.
     */
    private static class GameConsumptionTask implements Runnable {
        final double purchaseAmount;

        GameConsumptionTask(double purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        @Override
        public void run() {
            TurboAgent.onGameConsumption(purchaseAmount);
        }
    }

    /**
     * Argument-free page lifecycle event, paired with PagePauseTask.
     */
    private static class PageResumeTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onPageResume();
        }
    }

    private static class PagePauseTask implements Runnable {
        @Override
        public void run() {
            TurboAgent.onPagePause();

        }
    }
}
