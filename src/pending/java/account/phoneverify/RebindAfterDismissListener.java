package account.phoneverify;

import android.content.DialogInterface;

/**
 * After the exit dialog is dismissed, the flow continues through access$3700.
 */
class RebindAfterDismissListener implements DialogInterface.OnDismissListener{
    final PhoneBindCallback parent;

    RebindAfterDismissListener(final PhoneBindCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PhoneAccountHelper.access$3700(this.parent.owner, this.parent.account);
    }
}
