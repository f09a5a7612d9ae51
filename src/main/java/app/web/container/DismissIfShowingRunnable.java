/*
 * Runnable that closes the dialog it was built with, but only if the dialog is still showing at
 * the moment it runs.
 */
package app.web.container;

import org.velreren.basecore.widget.AlertDialog2;

class DismissIfShowingRunnable implements Runnable {

    final WebAdDownloadHelper.DownloadClickListener listener;
    final AlertDialog2 dialog;

    DismissIfShowingRunnable(WebAdDownloadHelper.DownloadClickListener listener, AlertDialog2 dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
