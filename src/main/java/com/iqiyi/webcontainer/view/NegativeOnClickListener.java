/*
 * Click handler for a dialog's negative button: it passes the dialog and -2, Android's
 * BUTTON_NEGATIVE value, to the builder's negativeListener, which must be set, then dismisses only
 * when the builder is cancelable.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class NegativeOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.CustomDialogBuilder params;
    
    NegativeOnClickListener(final CustomDialog.CustomDialogBuilder params, final CustomDialog dialog) {
        super();
        this.params = params;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.params.negativeListener.onClick(this.dialog, -2);
        if (this.params.cancelable) {
            this.dialog.dismiss();
        }
    }
}
