/*
 * Click handler for the dialog's neutral button: it forwards to the builder's neutral listener
 * with button code -3, then closes the dialog if autoDismiss is set.
 */
package org.velreren.basecore.widget;

import android.view.View;

class NeutralButtonListener implements View.OnClickListener {
    final AlertDialog2.AlertBuilder builder;
    final AlertDialog2 dialog;

    NeutralButtonListener(AlertDialog2.AlertBuilder alertBuilder, AlertDialog2 alertDialog) {
        this.builder = alertBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        builder.neutralListener.onClick(dialog, -3);
        if (builder.autoDismiss) {
            dialog.dismiss();
        }
    }
}
