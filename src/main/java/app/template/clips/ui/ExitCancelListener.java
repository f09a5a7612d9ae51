package app.template.clips.ui;

import android.content.DialogInterface;

/**
 * Keeps the clip picker open: only the dialog closes.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
