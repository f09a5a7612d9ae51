/*
 * Click handler that closes a CustomDialog, but only when the builder's cancelable flag is set;
 * otherwise a click leaves the dialog open and does nothing else.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.CustomDialogBuilder params;
    
    DismissOnClickListener(final CustomDialog.CustomDialogBuilder params, final CustomDialog dialog) {
        super();
        this.params = params;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.params.cancelable) {
            this.dialog.dismiss();
        }
    }
}
