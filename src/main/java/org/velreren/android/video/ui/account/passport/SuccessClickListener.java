/*
 * Click listener for the logout dialog's confirm button. It reports the tap to the given callback
 * as a success.
 */
package org.velreren.android.video.ui.account.passport;

import android.view.View;

import org.velreren.video.module.icommunication.Callback;

final class SuccessClickListener implements View.OnClickListener {

    final Callback callback;

    SuccessClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The success carries no data, so the callback receives null.
        callback.onSuccess(null);
    }
}
