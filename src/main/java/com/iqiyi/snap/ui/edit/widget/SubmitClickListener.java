/*
 * Submits non-empty subtitle text to the fragment and closes the input panel; with an empty field
 * the tap does nothing and the panel stays open.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    /** Reference to the enclosing SubtitleInputView */
    final SubtitleInputView dialog;

    SubmitClickListener(SubtitleInputView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.inputField.getText().toString().length() > 0) {
            // The reverse flag selects message 101003 instead of 101002; both carry the entered
            // text.
            if (dialog.reverse) {
                dialog.getFragment().logObtainMessage(101003, dialog.inputField.getText().toString());
            } else {
                dialog.getFragment().logObtainMessage(101002, dialog.inputField.getText().toString());
            }
            dialog.dismissWithAnimation();
        }
    }
}
