/*
 * Routes a tap on the middle button of the three-button dialog layout to the listener stored at
 * index 1 of the builder's buttons, reported as BUTTON_NEUTRAL.
 */
package com.iqiyi.snap.common.widget;

import android.content.DialogInterface;
import android.view.View;

class CenterButtonClickListener implements View.OnClickListener {
    final UiAlertDialog dialog;
    final UiAlertDialog.Builder builder;

    CenterButtonClickListener(UiAlertDialog.Builder builder, UiAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.buttons.get(1).listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
