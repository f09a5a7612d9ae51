/*
 * Closes the appeal page once the success dialog from SubmitPhoneCallback is dismissed, by sending
 * a back press to the page's activity.
 */
package app.account.youth;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    final SubmitPhoneCallback callback;

    ExitOnDismissListener(SubmitPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.page.activity.handleBackPress();
    }
}
