/*
 * Closes the subtitle input panel with its animation when the close button is tapped, and does not
 * submit the entered text.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    /** Reference to the enclosing SubtitleInputView */
    final SubtitleInputView dialog;

    CloseClickListener(SubtitleInputView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissWithAnimation();
    }
}
