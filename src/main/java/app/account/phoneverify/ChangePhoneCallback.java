/*
 * Result handler for a verify step of PhoneVerifyHelper. Success hands the helper's stored region
 * code and phone number to smsHelper.dispatchLogin. Failure is split three ways by the code
 * string.
 */
package app.account.phoneverify;

import android.text.TextUtils;

import org.velreren.android.video.ui.account.R;

import account.phoneverify.VerifyValueCallback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;

class ChangePhoneCallback implements VerifyValueCallback {
    final PhoneVerifyHelper owner;

    ChangePhoneCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        // Code G00000 is not shown as an error: the helper re-routes with routeByStatus(false),
        // and the loading bar is left for that path to handle.
        if ("G00000".equals(code)) {
            owner.routeByStatus(false);
        } else if (!TextUtils.isEmpty(code)) {
            owner.activity.dismissLoadingBar();
            DialogUtils.showErrorDialog(owner.activity, message, null);
        } else {
            owner.activity.dismissLoadingBar();
            ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onResult(String nextPage) {
        // nextPage is ignored; the phone data comes from pageData.
        owner.smsHelper.dispatchLogin(owner.activity, owner.pageData.regionCode, owner.pageData.phoneNumber);
    }
}
