/*
 * Forwards a click to the second button's dialog listener, reported as BUTTON_NEGATIVE.
 */
package com.iqiyi.snap.common.widget;

import android.content.DialogInterface;
import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    SecondButtonClickListener(UiAlertDialog.Builder holder, UiAlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Needs at least two entries in buttons, or get(1) throws.
        holder.buttons.get(1).listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    final UiAlertDialog.Builder holder;
    final UiAlertDialog dialog;
}
