package app.passport;

import account.helper.BindActionCallback;
import account.helper.LoginCallback;
import passport.api2.UserInfoHelper;
import passport.module.PassportApi2;

/**
 * Checks the SMS code of a security inspection. The verify center knows the inspection by the verify key
 * that LoginHelper holds, so only the code is sent.
 */
public final class SecurityInspectApi {

    private SecurityInspectApi() {
    }

    /** A passed check reloads the signed-in user; a refused code reports the server's message. */
    public static void verifyInspectCode(String smsCode, final BindActionCallback callback) {
        PassportApi2.verifyCenter(smsCode, new LoginCallback() {
            @Override
            public void onFailure() {
                callback.onCancel();
            }

            @Override
            public void onError(String code, String msg) {
                callback.onMessage(msg);
            }

            @Override
            public void onSuccess() {
                callback.onPhoneBound(UserInfoHelper.getUserId(), false);
            }
        });
    }
}
