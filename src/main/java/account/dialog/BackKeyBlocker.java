package account.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key so the protocol dialog can't be closed with it.
 */
final class BackKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back is consumed, for every action of that key; all other keys get default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
