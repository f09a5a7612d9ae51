/*
 * Receives the outcome of a third-party login; dispatchLoginResult picks one method per server
 * code.
 */
package com.iqiyi.passportsdk.thirdparty;

public interface ThirdpartyLoginListener {
    void onBindRequired();
    void onBlocked();
    void onDeviceLimit();
    void onFailure(String code, String msg);
    void onLoginStart();
    void onNeedVerify(String code, String msg);
    void onNotice(String msg);
    void onRetryableFailure(String code, String msg);
    void onSuccess();
}
