package lib.passport.core.interflow;

import account.helper.LoginCallback;
import lib.passport.core.interflow.listener.TokenListener;
import lib.passport.core.interflow.util.InterflowSecurity;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;

/**
 * What the interflow service asks of the passport on behalf of a calling app: the signed-in
 * user's token, and whether the caller's signature is authorised.
 */
public class InterflowManager {

    public static void requestToken(TokenListener listener) {
        String token = UserInfoHelper.getToken();
        if (PassportSdk.isLoggedIn() && token != null && !token.isEmpty()) {
            listener.onSuccess(token);
        } else {
            listener.onError();
        }
    }

    public static void authorize(String packageName, String sign, LoginCallback callback) {
        if (InterflowSecurity.isAuthorized(packageName, sign)) {
            callback.onSuccess();
        } else {
            callback.onError("403", "unauthorized");
        }
    }
}
