package app.sdk.core;

import com.iqiyi.passportsdk.model.UserInfo;

import passport.api2.PassportSdk;

/**
 * Read-only views of the passport state for the account pages.
 */
public final class PassportUtils {

    private PassportUtils() {
    }

    /** The sign-in state of the stored user. */
    public static UserInfo.LoginStatus getUserState() {
        return PassportSdk.getCurrentUserInfo().getUserStatus();
    }
}
