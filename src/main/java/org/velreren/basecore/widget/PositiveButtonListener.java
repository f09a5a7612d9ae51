/*
 * Click handler for the dialog's positive button: it forwards to the builder's positive listener
 * with button code -1, then closes the dialog if autoDismiss is set.
 */
package org.velreren.basecore.widget;

import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final AlertDialog2.AlertBuilder builder;
    final AlertDialog2 dialog;

    PositiveButtonListener(AlertDialog2.AlertBuilder alertBuilder, AlertDialog2 alertDialog) {
        this.builder = alertBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        builder.positiveListener.onClick(dialog, -1);
        if (builder.autoDismiss) {
            dialog.dismiss();
        }
    }
}
