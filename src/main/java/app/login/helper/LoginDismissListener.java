/*
 * Dismiss listener tied to a ConfirmRegisterListener: when the dialog closes, it finishes the
 * owner's activity, but only if that activity is a WxLoginActivity; other activities stay open.
 */
package app.login.helper;

import android.content.DialogInterface;

import com.velreren.login.wx.WxLoginActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final ConfirmRegisterListener owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseAccountActivity activity = owner.activity;
        if (activity instanceof WxLoginActivity) {
            activity.finish();
        }
    }

    LoginDismissListener(ConfirmRegisterListener listener) {
        owner = listener;
    }
}
