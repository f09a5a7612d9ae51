/*
 * Shared stateless dialog button listener that only dismisses the dialog, whichever button was
 * pressed, so the single INSTANCE can be reused.
 */
package app.template.clips.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dlg.dismiss();
    }
}
