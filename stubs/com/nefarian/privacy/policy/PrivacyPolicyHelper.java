// Stand-in for the privacy-policy SDK: an agree/disagree dialog calling the callback, and a
// dialog for each page. Not the real SDK.
package com.nefarian.privacy.policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PrivacyPolicyHelper {
    private final Activity activity;
    private final IPrivacyPolicyCallback callback;

    private PrivacyPolicyHelper(Builder builder) {
        activity = builder.activity;
        callback = builder.callback;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onUserAgree();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onUserDisagree();
                        }
                    }
                })
                .show();
    }

    public void jumpToUserAgreement() {
        showPage("用户协议");
    }

    public void jumpToPrivacyPolicy() {
        showPage("隐私政策");
    }

    private void showPage(String title) {
        new AlertDialog.Builder(activity).setTitle(title).setPositiveButton("关闭", null).show();
    }

    public static class Builder {
        private final Activity activity;
        private IPrivacyPolicyCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(IPrivacyPolicyCallback callback) {
            this.callback = callback;
            return this;
        }

        public PrivacyPolicyHelper build() {
            return new PrivacyPolicyHelper(this);
        }
    }
}
