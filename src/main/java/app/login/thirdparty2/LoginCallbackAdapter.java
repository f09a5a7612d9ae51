/*
 * Forwards a login result Bundle from the SDK callback holder to an HttpCallback as a success, for
 * the QQ bundle query.
 */
package app.login.thirdparty2;

import android.os.Bundle;

import com.iqiyi.snap.service.passport.sdklogin.LoginCallback;

import passport.http.HttpCallback;

class LoginCallbackAdapter implements LoginCallback {
    final ThirdPartyLoginManager manager;
    final HttpCallback callback;

    LoginCallbackAdapter(ThirdPartyLoginManager manager, HttpCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onLoginResult(Bundle bundle) {
        HttpCallback callback = this.callback;
        // A null callback drops the result, while a null bundle is still passed on as a success.
        if (callback != null) {
            callback.onSuccess(bundle);
        }

    }
}
