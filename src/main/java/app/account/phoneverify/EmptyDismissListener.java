/*
 * A dismiss listener with an empty onDismiss: closing the dialog triggers no further action.
 */
package app.account.phoneverify;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final PhoneCheckClickListener page;

    EmptyDismissListener(PhoneCheckClickListener page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
