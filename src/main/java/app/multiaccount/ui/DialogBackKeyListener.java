/*
 * Closes the SMS verify dialog and its activity through dismissDialog on back-key events;
 * returning true skips the dialog's own back handling, and other keys pass through.
 */
package app.multiaccount.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final SmsVerifyFragment outer;

    DialogBackKeyListener(SmsVerifyFragment fragment) {
        outer = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outer.dismissDialog();
            return true;
        }
        return false;
    }
}
