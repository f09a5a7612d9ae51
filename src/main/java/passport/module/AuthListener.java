package passport.module;

import org.velreren.video.module.icommunication.Callback;

/**
 * Takes the WeChat auth code that the passport module asked for and signs in or binds with it.
 */
class AuthListener extends Callback<String> {
    final PassportModule2 module;
    final Callback<String> callback;
    final boolean isLogin;

    AuthListener(PassportModule2 module, Callback<String> callback, boolean isLogin) {
        this.module = module;
        this.callback = callback;
        this.isLogin = isLogin;
    }

    @Override
    public void onSuccess(String code) {
        module.loginWithCode(29, "", "", code, isLogin, callback);
    }

    @Override
    public void onFail(Object error) {
        PassportModule2.notifyFailure(callback, error);
    }
}
