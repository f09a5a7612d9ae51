package account.editinfo;

import org.velreren.basecore.widget.popup.LoadingPopup;

/**
 * Failure twin of ResultSuccessListener: the same fling-from-position-2 condition, reported as
 * onError(null).
 */
class ResultCancelListener implements LoadingPopup.OnStateListener {
    final NickSaveCallback saveCallback;

    ResultCancelListener(NickSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onScrollSettled(int settledPosition, int oldPosition, boolean isFling) {
        if (isFling && oldPosition == 2 && saveCallback.callback != null) {
            saveCallback.callback.onError(null);
        }
    }
}
