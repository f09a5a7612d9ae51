/*
 * Relays an HTTP reply of the login-response type, unchanged, to one optional callback for both
 * success and error.
 */
package passport.login;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.http.HttpCallback;

/**
 * Hands the vip-info reply to the caller of fetchVipInfo as it came.
 */
class VipInfoCallback implements HttpCallback<UserInfo.LoginResponse> {
    /**
     * Raw HttpCallback, so the response passes on without a type check; a null callback drops both
     * outcomes.
     */
    final HttpCallback callback;

    VipInfoCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo.LoginResponse response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
