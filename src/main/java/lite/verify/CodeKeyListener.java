/*
 * Key listener for the SMS code boxes that reports a numeric input type and acts on key-up events
 * through the shared SmsCodeInput state. Delete either posts message 0 to that state's handler
 * while input is locked, or clears the box before currentIndex; digit keys append to the current
 * box.
 */
package lite.verify;

import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

class CodeKeyListener implements KeyListener {
    final SmsCodeInput codeInput;

    CodeKeyListener(SmsCodeInput input) {
        codeInput = input;
    }

    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
        // Delete is consumed, returning true, in both branches.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (codeInput.inputLocked) {
                codeInput.handler.sendEmptyMessage(0);
            } else {
                // At index 0 there is no earlier box, so delete does nothing.
                if (codeInput.currentIndex != 0) {
                    codeInput.codeInputs.get(codeInput.currentIndex - 1).setText(null);
                }
            }
            return true;
        }

        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // keyCode minus KEYCODE_0 gives the digit; for example, KEYCODE_7 appends "7".
            codeInput.getCurrentInput().getText().append("" + (keyCode - KeyEvent.KEYCODE_0));
            return false;
        }
        return false;

    }

    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    public void clearMetaKeyState(View view, Editable content, int states) {
    }
}
