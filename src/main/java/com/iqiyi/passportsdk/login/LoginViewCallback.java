package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.bean.AuthInfo2;

/**
 * View-side hooks. LoginFlowDelegate calls dismissLoading before each of the other methods.
 */
public interface LoginViewCallback {

    void dismissLoading();

    void onError(String message);

    void onBean(AuthInfo2 info);

    void onCancel();

    void onRetry();

    void onDone();

    void onResultPair(String code, String message);

    void onFinish();

    void onMessage(String message);

    void onShowVerify();

    void onHideVerify();
}
