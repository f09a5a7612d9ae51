/*
 * Closes the clicked dialog and does nothing else; a null dialog is ignored.
 */
package app.ads;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final CalendarSubscribe owner;

    DialogDismissClickListener(CalendarSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
