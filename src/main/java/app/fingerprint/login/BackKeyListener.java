/*
 * Handles key presses on the fingerprint dialog. Back tells the dialog's listener onCancel, if a
 * listener is set, and dismisses the dialog; other keys are not consumed.
 */
package app.fingerprint.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final FingerprintDialogFragment owner;

    BackKeyListener(FingerprintDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.listener != null) {
                owner.listener.onCancel();
            }
            owner.dismiss();
            // Returning true consumes Back, so the default dialog cancel does not also run.
            return true;
        }
        return false;
    }
}
