/*
 * After the error dialog shown by SetFingerCallback closes, finishes the fingerprint activity held
 * by that callback.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final SetFingerCallback owner;

    DismissListener(SetFingerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FingerLoginHelper.finishFingerActivity(owner.activity);
    }
}
