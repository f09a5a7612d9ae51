/*
 * Turns LoginCallback outcomes into module Callback results. Success sends the current user's
 * login response; failure and error each send a default PassportExBean to onFail.
 */
package passport.module;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.Callback;

import account.helper.LoginCallback;

import passport.api2.PassportSdk;

class UserInfoCallbackAdapter implements LoginCallback {
    final PassportModule4 owner;
    final Callback callback;

    UserInfoCallbackAdapter(PassportModule4 owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        PassportExBean passportBean = PassportExBean.obtainDefault();
        callback.onFail(passportBean);
    }

    @Override
    public void onError(String code, String msg) {
        PassportExBean passportBean = PassportExBean.obtainDefault();
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        // The server message travels in the email field of a fresh LoginResponse, the only field
        // this code fills, so callers must read it from there.
        loginResponse.email = msg;
        passportBean.loginResponse = loginResponse;
        callback.onFail(passportBean);
    }

    @Override
    public void onSuccess() {
        // The login response is read from PassportSdk's current user when the callback fires; this
        // call does not pass along any reply.
        callback.onSuccess(PassportSdk.getCurrentUserInfo().getLoginResponse());
    }
}
