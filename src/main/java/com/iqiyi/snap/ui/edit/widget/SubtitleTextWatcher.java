/*
 * Watches the subtitle input. The finish button's alpha follows whether the field is empty, and a
 * tip that at most 42 characters may be entered is shown when the text reaches 42 characters.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.text.Editable;
import android.text.TextWatcher;

class SubtitleTextWatcher implements TextWatcher {

    /** Reference to the enclosing SubtitleInputView */
    final SubtitleInputView dialog;

    SubtitleTextWatcher(SubtitleInputView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dialog.inputField.getText().length() > 0) {
            // updateFinishAlpha receives false when the field has text and true when it is empty.
            dialog.updateFinishAlpha(false);
        } else {
            dialog.updateFinishAlpha(true);
        }
        // The tip appears only when the length equals exactly 42.
        if (s.toString().length() == 42) {

            dialog.getFragment().showTipText("最多输入42个字");
        }
    }
}
