/*
 * Finishes BindCallback's account activity when its dismissible error dialog closes; BindCallback
 * attaches it for one error code only.
 */
package account.phoneverify;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener{
    final BindCallback parent;

    ExitOnDismissListener(final BindCallback parent) {
        this.parent=parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.account.finish();
    }
}
