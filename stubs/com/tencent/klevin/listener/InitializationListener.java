// Stand-in for the Klevin SDK's init listener. Not the real SDK.
package com.tencent.klevin.listener;

public interface InitializationListener {
    void onSuccess();

    void onError(int code, String msg);
}
