/*
 * Enforces the fragment's character limit on the input field. Text over the limit is replaced with
 * its truncated form and the cursor moves to the end. Accepted text is stored as currentText and
 * refreshes the finish button colour.
 */
package app.paster.text;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class PasterTextWatcher implements TextWatcher {
    final TextPasterFragment owner;

    PasterTextWatcher(TextPasterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (owner.countChars(text) > owner.maxChars) {
            // setText fires afterTextChanged again with the shortened text, and that pass takes
            // the else branch and stores it.
            owner.inputEditText.setText(owner.truncate(text));
            Selection.setSelection(owner.inputEditText.getText(), owner.inputEditText.getText().length());
        } else {
            owner.currentText = text;
            owner.updateFinishButtonColor();
        }
    }
}
