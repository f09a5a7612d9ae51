package com.iqiyi.passportsdk.thirdparty;

public interface ThirdpartyBindCallback {
    void onSuccess();

    void onFail();

    void onCancel();
}
