/*
 * Negative-button handler for the protocol dialog: it dismisses the dialog first, then forwards
 * the click to the optional view listener, passing null as the view.
 */
package account.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Cancel button listener (negative button) in protocol dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    final View.OnClickListener listener;

    CancelClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null listener is allowed, and the button then only closes the dialog.
        if (this.listener != null) {
            this.listener.onClick(null);
        }
    }
}
