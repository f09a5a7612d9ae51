/*
 * Passes a click on to the listener of the first button. It reports the click as BUTTON_POSITIVE
 * on the stored dialog.
 */
package com.iqiyi.snap.common.widget;

import android.content.DialogInterface;
import android.view.View;

class FirstButtonClickHandler implements View.OnClickListener {
    FirstButtonClickHandler(UiAlertDialog.Builder holder, UiAlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Throws IndexOutOfBoundsException if buttons is empty.
        holder.buttons.get(0).listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    final UiAlertDialog.Builder holder;
    final UiAlertDialog dialog;
}
