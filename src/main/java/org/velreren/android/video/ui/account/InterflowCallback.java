package org.velreren.android.video.ui.account;

import org.velreren.android.video.ui.account.interflow.InterflowActivity;

/**
 * Hears whether the interflow sign-in took over. When it did not, the account page sets itself
 * up as usual; when it did, the interflow page signs the user in instead.
 */
class InterflowCallback implements InterflowActivity.LoginStateListener {
    final PhoneAccountActivity activity;

    InterflowCallback(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isLogin) {
        if (!isLogin) {
            activity.initActivity();
        }
    }
}
