/*
 * Handles LoginCallback results for PhoneEditPersonalInfoPage. Each branch first stops if the page
 * is detached, then closes the loading bar. On success, the login status picks the next step: 1
 * opens the avatar picker, 0 asks the user to verify the phone, and other values do nothing.
 * Failure sends a timeout pingback and a network toast.
 */
package account.editinfo;

import account.helper.LoginCallback;
import account.ui.dialog.ConfirmDialog;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import passport.module.AccountState;
import passport.res.StringRes;

class VerifyCallback implements LoginCallback {
    final PhoneEditPersonalInfoPage fragment;

    VerifyCallback(PhoneEditPersonalInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) return;
        fragment.activity.dismissLoadingBar();

        int status = AccountState.getLoginStatus();
        if (status == 1) {
            fragment.showAvatarPicker();
        } else if (status == 0) {
            ConfirmDialog.createOptionalConfirmDialog(fragment.activity, fragment.getString(StringRes.psdk_verification_phone_entrance_title), fragment.getString(StringRes.psdk_verify_phone_by_law), fragment.getString(StringRes.psdk_phone_my_account_cancel), fragment.getString(StringRes.psdk_please_verify_phone), new VerifyPhoneClickListener(this), true);
        }
    }

    @Override
    public void onFailure() {
        if (!fragment.isAdded()) return;
        fragment.activity.dismissLoadingBar();

        PingbackSender2.sendPagePingback("psprt_timeout", fragment.getPageName());
        ToastUtils.showToast(fragment.activity, fragment.getString(StringRes.psdk_net_err));
    }

    @Override
    public void onError(String code, String error) {
        if (!fragment.isAdded()) return;
        fragment.activity.dismissLoadingBar();

        // Every error code is reported before any dialog or toast.
        PassportPingback.reportPsprtEvent(fragment.getPageName(), new String[]{code});

        // A00101 gets a try-later dialog with only an OK button; any other code shows the error
        // text as a toast.
        if ("A00101".equals(code)) {
            ConfirmDialog.createOptionalConfirmDialog(fragment.activity,
                    fragment.getString(StringRes.psdk_frequent_operation_tip),
                    fragment.getString(StringRes.psdk_frequent_operation_try_later),
                    fragment.getString(StringRes.psdk_btn_OK), null, null, false);
        } else {
            ToastUtils.showToast(fragment.activity, error);
        }
    }
}
