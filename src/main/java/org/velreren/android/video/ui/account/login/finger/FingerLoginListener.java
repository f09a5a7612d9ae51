/*
 * Receives the result of LoginHelper.checkFingerSetting, which verifyFingerprint starts after a
 * failed finger check. Every callback first hides the loading bar. Failure closes the activity,
 * and success closes it and broadcasts a finger-set success result. An error stores its code as
 * the activity's login type before choosing the next step.
 */
package org.velreren.android.video.ui.account.login.finger;

import account.helper.LoginCallback;
import app.fingerprint.login.FingerLoginHelper;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

class FingerLoginListener implements LoginCallback {
    final PassportFingerLoginActivity activity;
    final AnimatableBaseActivity loginActivity;
    final boolean register;

    FingerLoginListener(PassportFingerLoginActivity activity, AnimatableBaseActivity loginActivity, boolean register) {
        this.activity = activity;
        this.loginActivity = loginActivity;
        this.register = register;
    }

    @Override
    public void onFailure() {
        this.loginActivity.dismissLoadingBar();
        this.loginActivity.finish();
    }

    @Override
    public void onError(String code, String msg) {
        this.loginActivity.dismissLoadingBar();
        activity.loginType = code;
        // Code "P01102" together with the register-direct-open flag, the keystore flag and finger
        // login being available goes to device binding. Any other error goes to continueLogin,
        // which shows the guide when register is true and reruns startFingerLogin when it is
        // false.
        if (PassportFingerLoginActivity.regDirectOpen && "P01102".equals(code) && activity.fingerEnabled && activity.canFingerLogin()) {
            activity.openLoginWithVerify(this.loginActivity);
        } else {
            activity.continueLogin(this.loginActivity, this.register);
        }
    }

    @Override
    public void onSuccess() {
        this.loginActivity.dismissLoadingBar();
        this.loginActivity.finish();
        FingerLoginHelper.sendFingerRegisterBroadcast(this.loginActivity,
                "FINGER_SET_RESULT_SUCCESS");
    }
}
