/*
 * Click handler that closes the given AlertDialog2 only when the builder's autoDismiss flag is
 * set; no positive callback is called.
 */
package org.velreren.basecore.widget;

import android.view.View;

class PositiveButtonDismissListener implements View.OnClickListener {
    final AlertDialog2.AlertBuilder builder;
    final AlertDialog2 dialog;

    PositiveButtonDismissListener(AlertDialog2.AlertBuilder alertBuilder, AlertDialog2 alertDialog) {
        this.builder = alertBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (builder.autoDismiss) {
            dialog.dismiss();
        }
    }
}
