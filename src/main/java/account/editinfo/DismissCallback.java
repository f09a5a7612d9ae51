/*
 * Reports an error to the outer save callback, if there is one, when the error dialog shown for a
 * P00181 nickname reply is dismissed.
 */
package account.editinfo;

import android.content.DialogInterface;

class DismissCallback implements DialogInterface.OnDismissListener {
    final NickSaveCallback saveCallback;

    DismissCallback(NickSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (saveCallback.callback != null) {
            saveCallback.callback.onError(null);
        }
    }
}
