/*
 * Dismiss handler for the error dialog shown by LoginResultListener; it finishes the owner's
 * activity only when that activity is a WxLoginActivity, leaving others open.
 */
package app.login.helper;

import android.content.DialogInterface;
import com.velreren.login.wx.WxLoginActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final LoginResultListener owner;

    FinishOnDismissListener(LoginResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseAccountActivity activity = owner.activity;
        if (activity instanceof WxLoginActivity) {
            activity.finish();
        }
    }
}
