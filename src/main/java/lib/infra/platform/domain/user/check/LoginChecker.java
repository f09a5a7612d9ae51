/*
 * A static gate that callers run before a logged-in-only action; false means stop, because the
 * login is only started here, not awaited.
 */
package lib.infra.platform.domain.user.check;

import android.support.v4.app.Fragment;

import app.passport.PassportService;

/**
 * 登录检查：已登录返回 true；未登录时拉起半屏登录并返回 false。
 */
public class LoginChecker {

    public static boolean check(Fragment fragment) {
        if (PassportService.getInstance().isLoggedIn()) {
            return true;
        }
        // A null or detached fragment still returns false, but opens no login.
        if (fragment != null && fragment.getActivity() != null) {
            PassportService.getInstance().openLoginHalfScreen(fragment.getActivity());
        }
        return false;
    }
}
