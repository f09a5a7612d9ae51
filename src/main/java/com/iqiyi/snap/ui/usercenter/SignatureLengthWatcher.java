/*
 * Caps the signature field, then stores the accepted text on the fragment and re-runs its change
 * check, using the fragment's countChars and truncateText.
 */
package com.iqiyi.snap.ui.usercenter;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class SignatureLengthWatcher implements TextWatcher {

    final PersonalInfoEditFragment owner;

    SignatureLengthWatcher(PersonalInfoEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    // Keeps the signature within 30 counted characters.
    @Override
    public void afterTextChanged(Editable editable) {
        String obj = editable.toString();
        // countChars measures the text, so the 30 limit may differ from the plain String length.
        if (owner.countChars(obj) > 30) {
            // setText fires afterTextChanged again, so the early return leaves storing the value
            // to that nested call, which sees the shortened text.
            owner.introEdit.setText(owner.truncateText(obj, 30));
            // The caret is moved to the end, because setText would otherwise reset the selection.
            Selection.setSelection(owner.introEdit.getText(), owner.introEdit.getText().length());
            return;
        }
        owner.signature = obj;
        owner.checkChanged();
    }
}
