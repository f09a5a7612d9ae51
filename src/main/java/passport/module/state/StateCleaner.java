package passport.module.state;

import com.iqiyi.passportsdk.login.LoginSession;

/**
 * Drops the state that a login flow left in the session.
 */
public class StateCleaner {

    public static void clear() {
        LoginSession.getInstance().clearSession();
    }
}
