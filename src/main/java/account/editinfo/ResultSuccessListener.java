/*
 * Attached to the loading bar that closes after a successful nickname save. When the state settles
 * by a fling from position 2, the outer save callback gets onSuccess(null).
 */
package account.editinfo;

import org.velreren.basecore.widget.loading.LoadingDrawable;

class ResultSuccessListener implements LoadingDrawable.LoadingListener {
    final NickSaveCallback saveCallback;

    ResultSuccessListener(NickSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onStateChanged(int settledPosition, int oldPosition, boolean isFling) {
        if (isFling && oldPosition == 2 && saveCallback.callback != null) {
            saveCallback.callback.onSuccess(null);
        }
    }
}
