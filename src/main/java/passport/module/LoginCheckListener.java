/*
 * Reports a login check on the Callback by looking at the membership codes in the login response
 * it was built with. Only onSuccess does anything. On failure or error the callback is never
 * called, so a caller waiting on it gets no answer on those paths.
 */
package passport.module;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.video.module.icommunication.Callback;

import account.helper.LoginCallback;

class LoginCheckListener implements LoginCallback {
    final PassportModule4 module;
    final UserInfo.LoginResponse response;
    final Callback callback;

    LoginCheckListener(PassportModule4 module, UserInfo.LoginResponse response,
            Callback callback) {
        this.module = module;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onError(String responseCode, String msg) {
    }

    @Override
    public void onSuccess() {
        // If either the vip or tennisVip code is "A00301", the callback fails with that code, even
        // when the other one is fine. The response, both membership objects and the callback must
        // be non-null here, because nothing is checked.
        if ("A00301".equals(response.vip.code) || "A00301".equals(response.tennisVip.code)) {
            callback.onFail("A00301");
        } else {
            callback.onSuccess(null);
        }
    }
}
