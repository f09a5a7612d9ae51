/*
 * Dialog dismiss listener that ends the fingerprint flow: when the dialog closes, it passes the
 * held account activity to FingerLoginHelper.finishFingerActivity.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class FingerActivityDismissListener implements DialogInterface.OnDismissListener {
    final BaseAccountActivity activity;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        FingerLoginHelper.finishFingerActivity(activity);
    }

    FingerActivityDismissListener(BaseAccountActivity activity) {
        this.activity = activity;
    }
}
