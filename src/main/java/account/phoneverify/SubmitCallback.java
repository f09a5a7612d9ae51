/*
 * Handles the phone-pair check made by submitSms. A result starts login with the fragment's area
 * code and entered phone. On failure, G00000 continues with checkUserState(false) and any other
 * non-empty code shows the server message in an error dialog. An empty or null code is treated as
 * a network failure and shows a retry toast.
 */
package account.phoneverify;

import android.text.TextUtils;
import account.dialog.DialogUtils;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.Strings;

class SubmitCallback implements VerifyValueCallback {
    final PhoneVerifyFragment fragment;

    SubmitCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String responseCode) {
        fragment.verifyService.dispatchLogin(fragment.activity, fragment.areaCode, fragment.getPhoneNumberInput());
    }

    @Override
    public void onFailure(String code, String msg) {
        if ("G00000".equals(code)) {
            fragment.checkUserState(false);
        } else if (!TextUtils.isEmpty(code)) {
            fragment.activity.dismissLoadingBar();
            DialogUtils.showErrorDialog(fragment.activity, msg, null);
        } else {
            fragment.activity.dismissLoadingBar();
            ToastUtils.showToast(fragment.activity, Strings.psdk_tips_network_fail_and_try);
        }
    }
}
