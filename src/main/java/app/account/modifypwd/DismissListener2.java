package app.account.modifypwd;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnDismissListener {
    final ModifyPwdEntrancePage page;

    DismissListener2(ModifyPwdEntrancePage page2) {
        page = page2;
    }

    /**
     * However the dialog is dismissed, the page returns to normal verification.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        page.showNormalVerify();
    }
}
