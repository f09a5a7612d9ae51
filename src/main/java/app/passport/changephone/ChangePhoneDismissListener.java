/*
 * When the dialog from showErrorDialog is dismissed, the fragment falls back to the manual
 * change-phone form.
 */
package app.passport.changephone;

import android.content.DialogInterface;

class ChangePhoneDismissListener implements DialogInterface.OnDismissListener {

    final ChangePhoneFragment owner;

    ChangePhoneDismissListener(ChangePhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showChangePhoneView();
    }

}
