/*
 * Caps the nickname field, then stores the accepted text on the fragment and re-runs its change
 * check. The fragment's countChars and truncateText define how characters are counted.
 */
package com.iqiyi.snap.ui.usercenter;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class NameLengthWatcher implements TextWatcher {

    final PersonalInfoEditFragment owner;

    NameLengthWatcher(PersonalInfoEditFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    // Keeps the nickname within 15 counted characters.
    @Override
    public void afterTextChanged(Editable editable) {
        String obj = editable.toString();
        // countChars measures the text, so the limit may differ from the plain String length.
        if (owner.countChars(obj) > 15) {
            // setText fires afterTextChanged again, so the early return leaves storing the value
            // to that nested call, which sees the shortened text.
            owner.nicknameEdit.setText(owner.truncateText(obj, 15));
            // The caret is moved to the end, because setText would otherwise reset the selection.
            Selection.setSelection(owner.nicknameEdit.getText(), owner.nicknameEdit.getText().length());
            return;
        }
        owner.nickname = obj;
        owner.checkChanged();
    }
}
