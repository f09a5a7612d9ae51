/*
 * Handles the dialog's Cancel button the same way as Back: it tells the dialog's listener
 * onCancel, if one is set, then dismisses the dialog.
 */
package app.fingerprint.login;

import android.view.View;

class CancelButtonListener implements View.OnClickListener {

    final FingerprintDialogFragment owner;

    CancelButtonListener(FingerprintDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
        owner.dismiss();
    }
}
