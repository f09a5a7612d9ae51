/*
 * Dismiss listener that finishes the activity held by its BindVerifyCallback parent once the
 * dialog closes.
 */
package account.phoneverify;

import android.content.DialogInterface;

class CloseOnDismissListener implements DialogInterface.OnDismissListener {
    final BindVerifyCallback parent;

    CloseOnDismissListener(final BindVerifyCallback parent) {
        this.parent=parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.activity.finish();
    }
}
