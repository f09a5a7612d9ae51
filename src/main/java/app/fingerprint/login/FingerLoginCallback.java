/*
 * Handles the server reply to a fingerprint login request for a BaseAccountActivity. On failure it
 * shows a network toast and closes the fingerprint activity. On success it hides the loading bar
 * and moves on to fingerprint registration. An error code is passed, together with the page and
 * countdown handler, to verifyFingerWithSetup.
 */
package app.fingerprint.login;

import android.annotation.SuppressLint;

import account.helper.LoginCallback;
import app.login.pages.BaseLoginPage;
import auth.util.ToastUtils;
import lite.verify.CountdownHandler;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;

final class FingerLoginCallback implements LoginCallback {

    final BaseAccountActivity activity;
    final BaseLoginPage presenter;
    final CountdownHandler handler;

    FingerLoginCallback(BaseAccountActivity activity, BaseLoginPage presenter, CountdownHandler handler) {
        this.activity = activity;
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        FingerLoginHelper.finishFingerActivity(activity);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // The loading bar is not touched here; verifyFingerWithSetup gets the page and handler it
        // needs to decide what comes next.
        FingerLoginHelper.verifyFingerWithSetup(activity, errCode, errMsg, presenter, handler);
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        FingerLoginHelper.startFingerRegister(activity);
    }

}
