package com.iqiyi.passportsdk.thirdparty;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;

class BindPhoneSuccessTask implements Runnable {

    final BindPhoneWebView.BindPhoneJsBridge outer;
    final boolean isSuccess;

    BindPhoneSuccessTask(BindPhoneWebView.BindPhoneJsBridge bindPhoneJsBridge, boolean result) {
        outer = bindPhoneJsBridge;
        isSuccess = result;
    }

    @Override
    public void run() {
        // Only the passport's own pages may report the phone bound; a call from any other page is ignored.
        if (!outer.outer.isTrustedPage()) {
            return;
        }
        if (isSuccess) {
            PassportSdk.getCurrentUserInfo().getLoginResponse().education = "3";
            PassportSdk.sendRequest(UserInfoHelper.getUserId(), null);
        }

        if (outer.outer.resultListener != null) {
            outer.outer.resultListener.onBindResult(isSuccess);
        }
    }
}
