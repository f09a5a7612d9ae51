/*
 * Holds the phone number and auth code captured at creation until verification finishes. On
 * success it passes them to the helper's dispatchLogin for the held activity. On failure it hides
 * the loading bar and shows either the returned error message or a generic network tip.
 */
package app.login.ui;

import android.text.TextUtils;

import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.login.passport.res.R;
import account.phoneverify.PhoneAccountHelper;
import account.phoneverify.VerifyValueCallback;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Result callback wrapper for login result.
 */
class LoginResultCallback implements VerifyValueCallback
{
    final LoginUiImpl outer;
    final PhoneAccountHelper controller;
    final LiteAccountActivity activity;
    final String mobileNumber;
    final String authCode;

    LoginResultCallback(LoginUiImpl outer, PhoneAccountHelper controller,
                        LiteAccountActivity activity, String mobileNumber,
                        String authCode)
    {
        this.outer = outer;
        this.controller = controller;
        this.activity = activity;
        this.mobileNumber = mobileNumber;
        this.authCode = authCode;
    }

    @Override
    public void onResult(String token)
    {
        // The token argument is not read; the login is dispatched with the stored number and code
        // only.
        controller.dispatchLogin(activity, mobileNumber, authCode);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg)
    {
        // Hidden before branching, so the bar is gone whichever message follows.
        activity.dismissLoadingBar();
        // A non-empty errorCode shows errorMsg in a dialog. A null or empty errorCode shows the
        // fixed network-failure toast, and errorMsg is ignored.
        if (!TextUtils.isEmpty(errorCode))
        {
            DialogUtils.showErrorDialog(activity, errorMsg, null);
        }
        else
        {
            ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
