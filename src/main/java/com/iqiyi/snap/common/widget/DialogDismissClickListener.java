/*
 * Dismisses the given dialog whenever the view it is set on is tapped; create() attaches it to the
 * background image when background dismissal is enabled.
 */
package com.iqiyi.snap.common.widget;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final UiAlertDialog.Builder builder;
    final UiAlertDialog dialog;

    DialogDismissClickListener(UiAlertDialog.Builder builder, UiAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
