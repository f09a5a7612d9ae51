package account.phoneverify;

import android.content.DialogInterface;

/**
 * After the exit dialog is dismissed, the flow continues through jumpAfterLogin.
 */
class RebindAfterDismissListener implements DialogInterface.OnDismissListener{
    final PhoneBindCallback parent;

    RebindAfterDismissListener(final PhoneBindCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.owner.jumpAfterLogin(this.parent.account);
    }
}
