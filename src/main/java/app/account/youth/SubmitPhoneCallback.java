/*
 * Handles the reply to the new-phone appeal submission; each branch first dismisses the loading
 * bar shown by submitPhone.
 */
package app.account.youth;

import account.helper.ResultCallback;
import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.passport.sdk.res.StringRes;

class SubmitPhoneCallback implements ResultCallback<String> {
    final YouthAppealPhonePage page;

    SubmitPhoneCallback(YouthAppealPhonePage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String message) {
        page.activity.dismissLoadingBar();
        // The success message is shown in the error dialog, and dismissing it backs out of the
        // page through ExitOnDismissListener; errors keep the user on the page.
        DialogUtils.showErrorDialog(page.activity, message, new ExitOnDismissListener(this));
    }

    @Override
    public void onError(String code, String message) {
        page.activity.dismissLoadingBar();
        DialogUtils.showErrorDialog(page.activity, message, null);
    }

    @Override
    public void onNetworkError(Object data) {
        page.activity.dismissLoadingBar();
        ToastUtils.showToast(page.activity.getApplicationContext(), StringRes.psdk_net_err);
    }
}
