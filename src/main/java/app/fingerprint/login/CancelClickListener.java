/*
 * Handles the BiometricPrompt negative button. It reports onFailure, not onCancel, to the
 * listener, then cancels the prompt's shared signal.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final BiometricApi28Prompt owner;

    CancelClickListener(BiometricApi28Prompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.listener != null) {
            owner.listener.onFailure();
        }
        owner.cancelSignal.cancel();
    }
}
