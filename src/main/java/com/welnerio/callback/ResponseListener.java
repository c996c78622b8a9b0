package com.welnerio.callback;

/**
 * 服务器请求的回调: onSuccess 带服务器返回的内容, onFail 带失败原因.
 */
public interface ResponseListener {
    void onSuccess(Object object);

    void onFail(String msg);
}
