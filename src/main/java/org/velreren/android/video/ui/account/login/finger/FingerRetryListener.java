/*
 * Retry button handler of the register guide dialog. Each tap reruns startFingerLogin on the
 * hosting activity, which shows the loading bar and picks a finger login route again.
 */
package org.velreren.android.video.ui.account.login.finger;

import android.view.View;

import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

class FingerRetryListener implements View.OnClickListener {
    final PassportFingerLoginActivity activity;
    final AnimatableBaseActivity loginActivity;

    FingerRetryListener(PassportFingerLoginActivity activity, AnimatableBaseActivity loginActivity) {
        this.activity = activity;
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startFingerLogin(this.loginActivity);
    }
}
