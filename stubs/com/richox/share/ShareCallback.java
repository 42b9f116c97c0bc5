// Stand-in for the RichOX share SDK's callback. Not the real SDK.
package com.richox.share;

public interface ShareCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String msg);
}
