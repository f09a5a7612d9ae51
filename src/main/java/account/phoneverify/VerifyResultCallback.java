/*
 * Routes PhoneAccountHelper's value callbacks back to PhoneVerifyHelper. A result starts the login
 * dispatch with the stored account and phone. A failure asks for extra verification, shows a
 * network toast, or shows the server message.
 */
package account.phoneverify;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

class VerifyResultCallback implements VerifyValueCallback {

    final PhoneVerifyHelper verifyHelper;

    final PhoneAccountHelper phoneAccountHelper;

    final String account;

    final String phone;

    final VerifyCallback callback;

    VerifyResultCallback(PhoneVerifyHelper verifyHelper, PhoneAccountHelper phoneAccountHelper, String account, String phone, VerifyCallback verifyCallback) {
        this.verifyHelper = verifyHelper;
        this.phoneAccountHelper = phoneAccountHelper;
        this.account = account;
        this.phone = phone;
        this.callback = verifyCallback;
    }

    @Override
    public void onResult(String result) {
        // The result string is ignored, and the helper's login view serves as the activity for
        // dispatchLogin.
        this.phoneAccountHelper.dispatchLogin(this.verifyHelper.loginView, this.account, this.phone);
    }

    @Override
    public void onFailure(String code, String msg) {
        if ("G00000".equals(code)) {
            PhoneVerifyHelper helper = this.verifyHelper;
            // Code G00000 requests verification type 9 with the helper's email. RetryCallback then
            // reruns verifyPhone with the original callback.
            helper.setVerifyParams(this.account, this.phone, helper.email, 9, new RetryCallback(this));
        } else if (TextUtils.isEmpty(code)) {
            this.verifyHelper.loginView.dismissLoadingBar();
            ToastUtils.showToast(this.verifyHelper.loginView, R.string.psdk_tips_network_fail_and_try);
        } else {
            this.verifyHelper.loginView.dismissLoadingBar();
            DialogUtils.showErrorDialog(this.verifyHelper.loginView, msg, null);
        }
    }
}
