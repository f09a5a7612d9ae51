/*
 * Dialog button handler whose only effect is to close the dialog; it takes no further action for
 * the choice.
 */
package app.web.container;

import android.content.DialogInterface;

class NoopDismissListener implements DialogInterface.OnClickListener {

    final WebAdDownloadHelper.DownloadClickListener listener;

    NoopDismissListener(WebAdDownloadHelper.DownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
