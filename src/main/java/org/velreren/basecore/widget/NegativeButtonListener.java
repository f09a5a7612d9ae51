/*
 * Click handler for the dialog's negative button: it forwards to the builder's negative listener
 * with button code -2, then closes the dialog if autoDismiss is set.
 */
package org.velreren.basecore.widget;

import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final AlertDialog2.AlertBuilder builder;
    final AlertDialog2 dialog;

    NegativeButtonListener(AlertDialog2.AlertBuilder alertBuilder, AlertDialog2 alertDialog) {
        this.builder = alertBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        builder.negativeListener.onClick(dialog, -2);
        if (builder.autoDismiss) {
            dialog.dismiss();
        }
    }
}
