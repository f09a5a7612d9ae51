/*
 * Dismiss handler for the password-level dialog opened by
 * RegisterLoginHelper.showPasswordLevelDialog; on dismissal it finishes the activity only when
 * that activity is a WxLoginActivity.
 */
package app.login.helper;

import android.content.DialogInterface;
import com.velreren.login.wx.WxLoginActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

class PasswordLevelDismissListener implements DialogInterface.OnDismissListener {
    final RegisterLoginHelper helper;
    final BaseAccountActivity activity;

    PasswordLevelDismissListener(RegisterLoginHelper helper, BaseAccountActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity instanceof WxLoginActivity) {
            activity.finish();
        }
    }
}
