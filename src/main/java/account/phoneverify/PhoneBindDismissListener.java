/*
 * Finishes PhoneBindCallback's account activity when the error dialog shown by its onError is
 * dismissed.
 */
package account.phoneverify;

import android.content.DialogInterface;

class PhoneBindDismissListener implements DialogInterface.OnDismissListener{
    final PhoneBindCallback parent;

    PhoneBindDismissListener(final PhoneBindCallback parent) {
        this.parent=parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.account.finish();
    }
}
