package lib.passport.core.util;

import android.text.TextUtils;

import com.iqiyi.passportsdk.login.LoginSession;

/**
 * Small checks of the one-tap mobile sign-in: whether a carrier token can be used, and the
 * pingback tag of the sign-in way, which names the carrier that issued the token.
 */
public class PsdkUtils {

    /** A token the carrier handed over; an empty one cannot sign in. */
    public static boolean isTokenValid(String token) {
        return !TextUtils.isEmpty(token);
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, as the session's auth type says. */
    public static String getLoginPageTag() {
        switch (LoginSession.getInstance().getAuthType()) {
            case 2:
                return "pcucc";
            case 3:
                return "pctcc";
            default:
                return "pcmcc";
        }
    }
}
