/*
 * Reacts to the outcome of fingerprint authentication while a fingerprint is being set up. Every
 * outcome first hides the loading bar. Success registers the fingerprint with the returned cookie
 * key and value. Failure, invalid and cancel close the fingerprint activity with a toast and a log
 * line.
 */
package app.fingerprint.login;

import auth.util.LogBuffer;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class FingerLoginListener implements FingerAuthSession.AuthCallback {

    final BaseAccountActivity activity;

    FingerLoginListener(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        FingerLoginHelper.finishFingerActivity(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_set_failed);
        LogBuffer.logInfo("FingerLoginHelper ", "finger auth failed");
    }

    @Override
    public void onSuccess(String key, String value) {
        activity.dismissLoadingBar();
        LogBuffer.logInfo("FingerLoginHelper ", "finger auth success");
        FingerLoginHelper.registerFingerCode(activity, key, value);
    }

    @Override
    public void onInvalid() {
        // An invalid fingerprint gets the same handling, and the same "set failed" toast, as a
        // failed one.
        onFailure();
    }

    @Override
    public void onCancel() {
        activity.dismissLoadingBar();
        FingerLoginHelper.finishFingerActivity(activity);
        ToastUtils.showToast(activity, R.string.psdk_finger_set_cancel);
        LogBuffer.logInfo("FingerLoginHelper ", "finger auth cancel");
    }

}
