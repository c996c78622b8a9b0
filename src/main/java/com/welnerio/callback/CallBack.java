package com.welnerio.callback;

/**
 * 调用方的回调: onSuccess 带结果, onFail 带原因.
 */
public interface CallBack {
    void onSuccess(Object object);

    void onFail(String msg);
}
