/*
 * Finishes the login callback's activity once its dialog is dismissed, so closing the
 * retryable-failure error dialog also ends the login screen.
 */
package com.velreren.login.wx;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final WxLoginCallback owner;

    FinishOnDismissListener(WxLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
