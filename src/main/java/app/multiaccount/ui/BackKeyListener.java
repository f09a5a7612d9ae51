/*
 * Turns a back-key press on the multi-account dialog into one call to its onCancel; other keys are
 * not consumed.
 */
package app.multiaccount.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final MultiAccountDialogFragment owner;

    BackKeyListener(MultiAccountDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The down event is consumed too, but only the up event cancels, so one press cancels
            // once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                owner.onCancel();
            }
            return true;
        }
        return false;
    }
}
