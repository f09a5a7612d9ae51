package app.passport;

import account.helper.LoginCallback;
import passport.module.PassportApi2;

/**
 * Checks the SMS code of a security inspection. The verify center knows the inspection by the verify key
 * that LoginHelper holds, so only the code is sent.
 */
public final class SecurityInspectApi {

    private SecurityInspectApi() {
    }

    /** The verify center's answer goes to the callback: a passed check, or the server's message. */
    public static void verifyInspectCode(String smsCode, LoginCallback callback) {
        PassportApi2.verifyCenter(smsCode, callback);
    }
}
