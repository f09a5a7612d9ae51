/*
 * Dismisses the fragment's confirmation dialog when its cancel button is pressed, and leaves the
 * dialog object in place so later clicks can reuse it.
 */
package app.preview;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShowDialogClickListener listener;
    CancelDialogListener(ShowDialogClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.listener.fragment.progressView.dismiss();
    }
}
