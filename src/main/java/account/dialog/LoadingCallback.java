/*
 * Listens to a LoadingDialog's loading drawable: on state 1 it shows the optional message, and
 * once state 2 reports done it posts a LoadingDismissTask on the dialog's main-thread handler to
 * run 800 ms later.
 */
package account.dialog;

import app.passport.settings.StringUtils;

/**
 * Loading listener that updates the dialog text and dismisses the dialog after a delay.
 * Used in LoadingDialog.runTask().
 */
class LoadingCallback implements org.velreren.basecore.widget.loading.LoadingDrawable.LoadingListener {

    final LoadingDialog dialog;
    final String message;
    final org.velreren.basecore.widget.loading.LoadingDrawable.LoadingListener listener;

    LoadingCallback(LoadingDialog dialog, String message, org.velreren.basecore.widget.loading.LoadingDrawable.LoadingListener listener) {
        this.dialog = dialog;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onStateChanged(int event, int state, boolean isDone) {
        // Only events 1 and 2 are acted on; any other event is ignored.
        if (event != 1 && event != 2) {
            return;
        }
        if (state == 1 && !StringUtils.isEmpty(this.message)) {
            this.dialog.setLoadingText(this.message);
        }
        if (isDone && state == 2) {
            // The delay lets the finished state stay visible for 800 ms before the dialog closes
            // and the outer listener hears about it.
            dialog.handler.postDelayed(new LoadingDismissTask(this), 800);
        }
    }
}
