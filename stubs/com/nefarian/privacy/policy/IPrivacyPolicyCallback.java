// Stand-in for the privacy-policy SDK's callback. Not the real SDK.
package com.nefarian.privacy.policy;

public interface IPrivacyPolicyCallback {
    void onUserAgree();

    void onUserDisagree();
}
