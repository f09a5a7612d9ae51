/*
 * Forwards a view click to the first button's dialog listener. It reports the click as the
 * positive button of the stored dialog.
 */
package com.iqiyi.snap.common.widget;

import android.content.DialogInterface;
import android.view.View;

class FirstButtonClickAction implements View.OnClickListener {
    FirstButtonClickAction(UiAlertDialog.Builder holder, UiAlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Needs at least one entry in buttons, or get(0) throws.
        holder.buttons.get(0).listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    final UiAlertDialog.Builder holder;
    final UiAlertDialog dialog;
}
