package com.iqiyi.snap.common.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click handler for the lowest button, which create() attaches only when exactly three buttons
 * exist.
 */
class BottomButtonClickListener implements View.OnClickListener {
    final UiAlertDialog dialog;
    final UiAlertDialog.Builder builder;

    BottomButtonClickListener(UiAlertDialog.Builder builder, UiAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Index 2 exists only in the three-button layout. It is reported as BUTTON_NEGATIVE.
        builder.buttons.get(2).listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
