/*
 * Returns the bind page to the normal SMS layout whenever the error dialog from showErrorDialog is
 * dismissed.
 */
package app.login.phone;

import android.content.DialogInterface;

/**
 * 对话框关闭回调
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BindVerifyPhoneUI fragment;
    
    DialogDismissListener(BindVerifyPhoneUI fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.showNormalLayout();
    }
}
