/*
 * Finishes the activity held by a FingerSetCallback once that callback's error dialog is
 * dismissed, so an error ends the setup screen.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

class FingerDismissListener implements DialogInterface.OnDismissListener {
    final FingerLoginHelper.FingerSetCallback callbackOwner;

    FingerDismissListener(FingerLoginHelper.FingerSetCallback parent) {
        callbackOwner = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callbackOwner.activityRef.get().finish();
    }
}
