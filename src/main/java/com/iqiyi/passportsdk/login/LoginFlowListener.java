/*
 * Declares the nine events of one password-login attempt. PwdLoginCallback and LoginResultCallback
 * choose which one fires from the server result, and LoginFlowDelegate turns each into a view
 * call.
 */
package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.model.UserInfo;

/**
 * 登录结果回调接口
 */
public interface LoginFlowListener {

    void onLoginStart();

    void onLoginBean(AuthInfo2 info);

    void onLoginResponse(UserInfo.LoginResponse response);

    void onLoginError(String reason);

    void onLoginCancel();

    void onLoginSuccess(UserInfo.LoginResponse response);

    void onLoginMessage(String message);

    void onLoginRetry();

    void onLoginDone();
}
