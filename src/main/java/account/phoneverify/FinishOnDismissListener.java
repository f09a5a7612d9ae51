/*
 * Finishes BindRequestCallback's account activity once the error dialog shown in its onError is
 * dismissed.
 */
package account.phoneverify;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final BindRequestCallback parent;

    FinishOnDismissListener(final BindRequestCallback parent) {
        this.parent=parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.account.finish();
    }
}
