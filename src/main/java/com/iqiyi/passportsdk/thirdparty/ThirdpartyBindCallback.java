package com.iqiyi.passportsdk.thirdparty;

public interface ThirdpartyBindCallback {
    void onSuccess();

    void onFail();

    void onCancel();

    /** Heard before the web page's bind request is sent. */
    void onBindRequired();
}
