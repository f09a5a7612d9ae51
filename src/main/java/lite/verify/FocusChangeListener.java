/*
 * Focus listener that passes the SmsCodeInput's current input to its owner's setupInput whenever a
 * code box gains focus; losing focus does nothing.
 */
package lite.verify;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final SmsCodeInput codeInput;

    FocusChangeListener(SmsCodeInput input) {
        codeInput = input;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) codeInput.owner.setupInput(codeInput.getCurrentInput());
    }
}
