/*
 * When a dialog closes, opens SMS login through FingerLoginHelper for the owning account activity,
 * then finishes the fingerprint activity, in that order.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class AccountDismissListener implements DialogInterface.OnDismissListener {

    final BaseAccountActivity owner;

    AccountDismissListener(BaseAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FingerLoginHelper.launchSmsLogin(owner);
        FingerLoginHelper.finishFingerActivity(owner);
    }
}
