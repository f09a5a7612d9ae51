/*
 * When the exit dialog closes, continues the flow by calling jumpAfterLogin on the owner with the
 * account activity, both reached through a two-level parent chain.
 */
package account.phoneverify;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnDismissListener{
    final ConfirmClickListener parent;

    ConfirmDismissListener(final ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.parent.owner.jumpAfterLogin(this.parent.parent.account);
    }
}
