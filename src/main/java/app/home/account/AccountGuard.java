/*
 * Static checks for connectivity and sign-in. Each requireLogin overload launches
 * LiteAccountActivity with 1 when no user is signed in and returns false, so the caller can stop
 * its action; it returns true once a user is signed in.
 */
package app.home.account;

import android.app.Activity;
import android.support.v4.app.Fragment;

import app.net.util.NetworkUtils;
import app.passport.PassportService;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class AccountGuard {
    public static boolean isSupported() {
        return NetworkUtils.isConnected();
    }

    public static boolean requireLogin(Activity activity) {
        if (!PassportService.getInstance().isLoggedIn()) {
            LiteAccountActivity.launch(activity, 1);
            return false;
        }
        return true;
    }

    public static boolean requireLogin(Fragment fragment) {
        if (!PassportService.getInstance().isLoggedIn()) {
            // getActivity returns null when the fragment is not attached, and that value is passed
            // through as it is.
            LiteAccountActivity.launch(fragment.getActivity(), 1);
            return false;
        }
        return true;
    }
}
