/*
 * Handles a phone check started from an EmailVerifyPage. A result ignores the token and passes the
 * stored phone and code to PhoneAccountHelper.dispatchLogin without dismissing the loading bar. A
 * failure hides the loading bar first.
 */
package app.account.phoneverify;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import account.phoneverify.PhoneAccountHelper;
import account.phoneverify.VerifyValueCallback;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.R;

class PhoneCheckCallback implements VerifyValueCallback {

    final EmailVerifyPage owner;
    final PhoneAccountHelper helper;
    final String phone;
    final String code;

    PhoneCheckCallback(EmailVerifyPage owner, PhoneAccountHelper helper, String phone, String code) {
        this.owner = owner;
        this.helper = helper;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onResult(String token) {
        helper.dispatchLogin(owner.activity, phone, code);
    }

    @Override
    public void onFailure(String code, String msg) {
        owner.activity.dismissLoadingBar();
        // The parameter code shadows the field here. A non-empty code shows msg in an error
        // dialog, and a null or empty one shows the network-failure toast.
        if (!TextUtils.isEmpty(code)) {
            DialogUtils.showErrorDialog(owner.activity, msg, null);
        } else {
            ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
