/*
 * Wraps a LoginCallback and forwards failures and errors unchanged. On success it first copies
 * city, province, profession and education from the LoginSession login response into the
 * PassportSdk current user's login response. Only then does it forward success, so the wrapped
 * listener runs after the merge.
 */
package account.helper;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;

import passport.api2.PassportSdk;

class LoginInfoCopyListener implements LoginCallback {

    final LoginHelper handler;
    final LoginCallback listener;

    LoginInfoCopyListener(LoginHelper handler, LoginCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onFailure();
        }

    }

    @Override
    public void onError(String code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onSuccess() {
        // Each of the four fields is overwritten, even when the session value is null.
        UserInfo.LoginResponse loginResponse = PassportSdk.getCurrentUserInfo().getLoginResponse();
        loginResponse.city = LoginSession.getInstance().getLoginResponse().city;
        loginResponse.province = LoginSession.getInstance().getLoginResponse().province;
        loginResponse.profession = LoginSession.getInstance().getLoginResponse().profession;
        loginResponse.education = LoginSession.getInstance().getLoginResponse().education;

        if (listener != null) {
            listener.onSuccess();
        }
    }

}
