package passport.login;

import account.helper.LoginCallback;

import com.iqiyi.passportsdk.login.LoginFlowListener;
import com.iqiyi.passportsdk.model.UserInfo;

import passport.http.HttpCallback;

/**
 * Ends a sign-in once the memberships are known: a good vip-info reply adds them to the login
 * response, then the user is stored as logged in and the listener and callback hear of it. The
 * memberships are extra, so a failed vip-info request still ends the sign-in, without them.
 */
class LoginResultCallback implements HttpCallback<UserInfo.LoginResponse> {
    final LoginManager loginManager;
    final UserInfo.LoginResponse loginResponse;
    final boolean isRefresh;
    final LoginFlowListener listener;
    final LoginCallback callback;

    LoginResultCallback(LoginManager loginManager, UserInfo.LoginResponse loginResponse, boolean isRefresh,
                        LoginFlowListener listener, LoginCallback callback) {
        this.loginManager = loginManager;
        this.loginResponse = loginResponse;
        this.isRefresh = isRefresh;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse vipInfo) {
        if (vipInfo != null && "A00000".equals(vipInfo.code)) {
            loginResponse.vip = vipInfo.vip;
            loginResponse.tennisVip = vipInfo.tennisVip;
            loginResponse.funVip = vipInfo.funVip;
            loginResponse.sportVip = vipInfo.sportVip;
            if (vipInfo.vipList != null && !vipInfo.vipList.isEmpty()) {
                loginResponse.vipList = vipInfo.vipList;
            }
        }
        finish();
    }

    @Override
    public void onError(Object error) {
        finish();
    }

    private void finish() {
        loginManager.completeLogin(loginResponse, isRefresh);
        if (listener != null) {
            listener.onLoginSuccess(loginResponse);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
