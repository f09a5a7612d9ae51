package app.passport.core.account;

import account.helper.LoginCallback;
import passport.http.HttpCallback;

/**
 * Multi-account presenter: asks the server whether the signed-in user owns other accounts and
 * switches to one of them.
 */
public interface AccountService {
    /** Called once a login has succeeded; runs the multi-account check. */
    void handleLoginSuccess();

    void checkMultiAccount();

    /** Asks the server to switch to the account behind this token; the reply goes to onSwitchReturn. */
    void loginWithToken(String token);

    /** Signs in with the auth cookie the switch returned. */
    void switchAccount(String token2, LoginCallback callback);

    /** Verifies the SMS code sent for the account behind accountToken; its auth cookie goes to the callback. */
    void verifySmsLogin(String accountToken, String smsCode, String areaCode, String phone, HttpCallback callback);

    /** Asks the server not to offer the multi-account switch again. */
    void disableRemind();
}
