/*
 * Dismiss listener for a dialog on the entrance page: however the dialog closes, the page falls
 * back to normal verification.
 */
package app.account.modifypwd;

import android.content.DialogInterface;

class NormalVerifyDismissListener implements DialogInterface.OnDismissListener {
    final ModifyPwdEntrancePage page;

    NormalVerifyDismissListener(ModifyPwdEntrancePage page) {
        this.page = page;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        page.showNormalVerify();
    }
}
