/*
 * Click handler for a dialog's neutral button: it passes the dialog and -3, Android's
 * BUTTON_NEUTRAL value, to the builder's neutralListener, which must be set, then dismisses only
 * when the builder is cancelable.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class NeutralOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.CustomDialogBuilder params;
    
    NeutralOnClickListener(final CustomDialog.CustomDialogBuilder params, final CustomDialog dialog) {
        super();
        this.params = params;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.params.neutralListener.onClick(this.dialog, -3);
        if (this.params.cancelable) {
            this.dialog.dismiss();
        }
    }
}
