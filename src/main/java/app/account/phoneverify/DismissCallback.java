/*
 * Dialog dismiss listener that sends the owning helper back to its edit-phone view each time the
 * dialog is dismissed.
 */
package app.account.phoneverify;

import android.content.DialogInterface;

class DismissCallback implements DialogInterface.OnDismissListener {
    final PhoneVerifyHelper owner;

    DismissCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showEditPhone();
    }
}
