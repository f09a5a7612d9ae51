/*
 * Dismiss listener for LoginRequestCallback's error dialog: closing the dialog finishes that
 * callback's account activity.
 */
package account.phoneverify;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnDismissListener {
    final LoginRequestCallback parent;

    ErrorDismissListener(final LoginRequestCallback parent) {
        this.parent=parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.account.finish();
    }
}
