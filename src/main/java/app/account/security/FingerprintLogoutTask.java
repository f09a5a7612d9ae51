/*
 * Runnable that resets the finger-login views and stored flag after the fingerprint login is
 * turned off. It unselects the given text view, shows a success toast, and marks finger login as
 * not registered.
 */
package app.account.security;

import android.widget.TextView;

import passport.res.StringRes;
import com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;

/**
 * Resets the finger login switch after logout.
 */
class FingerprintLogoutTask implements Runnable {
    private final AccountSettingsFragment host;
    private final TextView view;
    private final AnimatableBaseActivity fragment;

    FingerprintLogoutTask(AccountSettingsFragment host, TextView view,
                          AnimatableBaseActivity fragment) {
        this.host = host;
        this.view = view;
        this.fragment = fragment;
    }


    @Override public void run() {
        view.setSelected(false);
        // The toast uses the SDK application context, while the message text comes from the
        // activity passed in.
        ToastUtils.showToast(PassportSdk.getContext(),
            fragment.getString(StringRes.psdk_logout_finger_success));
        // The stored flag is cleared last, after the UI change.
        FingerLoginHelper.setFingerRegistered(false);
    }
}
