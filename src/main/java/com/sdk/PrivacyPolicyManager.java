/*
 * Shows the privacy-policy consent dialog and the user-agreement and privacy-policy pages through
 * PrivacyPolicyHelper. Each call runs on the UI thread via the stored activity, so setActivity
 * must come first. The dialog's outcome goes back to the game as the JS call
 * PrivacyPolicyManager.userAgreeCb, with '0' when the user agrees and '1' when the user disagrees.
 * That call is sent through TorneRelAdsManager.callNativeFunc.
 */
package com.sdk;

import com.nefarian.privacy.policy.IPrivacyPolicyCallback;
import com.nefarian.privacy.policy.PrivacyPolicyHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PrivacyPolicyManager {
    
    private static Cocos2dxActivity _activity = null;

    public static boolean isValid() {
        // Returns true unconditionally.
        return true;
    }

    public static void setActivity(Cocos2dxActivity activity)
    {
        _activity = activity;
    }

    public static void showPolicyDialog() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new helper is built on every call; only this one registers a callback, because
                // only the dialog reports a choice.
                PrivacyPolicyHelper privacyPolicyHelper = new PrivacyPolicyHelper.Builder(_activity)
                        .callback(new IPrivacyPolicyCallback() {
                            @Override
                            public void onUserDisagree() {
                                // 用户不同意
                                TorneRelAdsManager.callNativeFunc("PrivacyPolicyManager.userAgreeCb('1')");
                            }

                            @Override
                            public void onUserAgree() {
                                // 用户同意
                                TorneRelAdsManager.callNativeFunc("PrivacyPolicyManager.userAgreeCb('0')");
                            }
                        })
                        .build();
                privacyPolicyHelper.showDialog();
            }
        });
    }

    public static void showUserAgreement() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No callback is set, since jumping to a page reports nothing back to the game.
                PrivacyPolicyHelper privacyPolicyHelper = new PrivacyPolicyHelper.Builder(_activity)
                        .build();
                privacyPolicyHelper.jumpToUserAgreement();
            }
        });
    }

    public static void showPrivacyPolicy() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrivacyPolicyHelper privacyPolicyHelper = new PrivacyPolicyHelper.Builder(_activity)
                        .build();
                privacyPolicyHelper.jumpToPrivacyPolicy();
            }
        });
    }
}
