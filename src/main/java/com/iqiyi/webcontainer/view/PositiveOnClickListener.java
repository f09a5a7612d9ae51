/*
 * Click handler for a dialog's positive button: it passes the dialog and -1, Android's
 * BUTTON_POSITIVE value, to the builder's positiveListener, which must be set, then dismisses only
 * when the builder is cancelable.
 */
package com.iqiyi.webcontainer.view;

import android.view.View;

class PositiveOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.CustomDialogBuilder params;
    
    PositiveOnClickListener(final CustomDialog.CustomDialogBuilder params, final CustomDialog dialog) {
        super();
        this.params = params;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.params.positiveListener.onClick(this.dialog, -1);
        if (this.params.cancelable) {
            this.dialog.dismiss();
        }
    }
}
