/*
 * Turns a view click into a positive-button callback. It calls the listener of the builder's first
 * button with the stored dialog.
 */
package com.iqiyi.snap.common.widget;

import android.content.DialogInterface;
import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    FirstButtonClickListener(UiAlertDialog.Builder holder, UiAlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The builder must hold at least one button by the time this runs.
        holder.buttons.get(0).listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    final UiAlertDialog.Builder holder;
    final UiAlertDialog dialog;
}
