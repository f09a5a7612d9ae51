/*
 * Finishes a third-party login after the user-info request. Failures go to the listener's
 * onFailure, and success copies profile fields from the session's login response into the current
 * user info before onSuccess.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.text.TextUtils;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import account.helper.LoginCallback;
import passport.api2.PassportSdk;

final class UserInfoUpdateCallback implements LoginCallback {
    final ThirdpartyLoginListener callback;

    UserInfoUpdateCallback(ThirdpartyLoginListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        // onFailure carries no detail, so the listener gets an empty code and message.
        this.callback.onFailure("", "");
    }

    @Override
    public void onError(String code, String msg) {
        this.callback.onFailure(code, msg);
    }

    @Override
    public void onSuccess() {
        UserInfo.LoginResponse userInfo = PassportSdk.getCurrentUserInfo().getLoginResponse();
        // A field is copied only when the session value is non-empty; for example, an empty
        // session city leaves userInfo.city as it was.
        if (!TextUtils.isEmpty(LoginSession.getInstance().getLoginResponse().city)) {
            userInfo.city = LoginSession.getInstance().getLoginResponse().city;
        }
        if (!TextUtils.isEmpty(LoginSession.getInstance().getLoginResponse().province)) {
            userInfo.province = LoginSession.getInstance().getLoginResponse().province;
        }
        if (!TextUtils.isEmpty(LoginSession.getInstance().getLoginResponse().profession)) {
            userInfo.profession = LoginSession.getInstance().getLoginResponse().profession;
        }
        if (!TextUtils.isEmpty(LoginSession.getInstance().getLoginResponse().education)) {
            userInfo.education = LoginSession.getInstance().getLoginResponse().education;
        }
        this.callback.onSuccess();
    }
}
