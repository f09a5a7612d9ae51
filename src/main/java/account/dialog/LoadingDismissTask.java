package account.dialog;

/**
 * Runnable that dismisses the loading dialog and tells the listener that loading is done.
 */
class LoadingDismissTask implements Runnable {

    final LoadingCallback callback;

    LoadingDismissTask(LoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the dialog's main-looper handler 800 ms after the done state was reported.
        callback.dialog.dismiss();
        org.velreren.basecore.widget.loading.LoadingDrawable.LoadingListener loadingListener = callback.listener;
        // The callback stays attached to the drawable when no outer listener was given.
        if (loadingListener != null) {
            loadingListener.onStateChanged(1, 2, true);
            callback.dialog.loadingDrawable.setLoadingListener(null);
        }
    }
}
