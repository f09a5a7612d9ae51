/*
 * Dismiss handler that passes its stored activity to finishFingerActivity no matter how the dialog
 * closed; the dialog argument is unused.
 */
package app.fingerprint.login;

import android.content.DialogInterface;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class DismissFinishListener implements DialogInterface.OnDismissListener {
    final BaseAccountActivity activity;

    DismissFinishListener(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FingerLoginHelper.finishFingerActivity(activity);
    }
}
