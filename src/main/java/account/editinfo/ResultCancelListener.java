/*
 * Attached to the loading bar that closes after a failed nickname save. Once the drawable's state
 * change meets the condition below, it tells the outer save callback of the failure. It does
 * nothing when that callback is null.
 */
package account.editinfo;

import org.velreren.basecore.widget.loading.LoadingDrawable;

/**
 * Failure twin of ResultSuccessListener: the same fling-from-position-2 condition, reported as
 * onError(null).
 */
class ResultCancelListener implements LoadingDrawable.LoadingListener {
    final NickSaveCallback saveCallback;

    ResultCancelListener(NickSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onStateChanged(int settledPosition, int oldPosition, boolean isFling) {
        if (isFling && oldPosition == 2 && saveCallback.callback != null) {
            saveCallback.callback.onError(null);
        }
    }
}
