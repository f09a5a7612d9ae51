/*
 * Handles the server reply to the birthday update. Both paths return early once the page is
 * detached, and otherwise hide the loading bar first. An exact "success" writes the page's
 * birthday into a copy of the user info, stores it, shows a toast and closes via skipBirth. A
 * reply starting with P00181 shows its text after '#' in a dialog, and any other reply shows a
 * generic failure toast.
 */
package app.account.profileinfo;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.passport.sdk.res.StringRes;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class BirthSaveCallback implements HttpCallback<String> {
    final BirthOkListener page;

    BirthSaveCallback(BirthOkListener ui) {
        page = ui;
    }

    @Override
    public void onError(Object t) {
        if (!page.page.isAdded()) {
            return;
        }
        page.page.hideLoading();
        ToastUtils.showToast(page.page.activity, StringRes.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(String s) {
        if (!page.page.isAdded()) {
            return;
        }
        page.page.hideLoading();

        if (!TextUtils.isEmpty(s) && s.equals("success")) {
            UserInfo info = PassportSdk.getUserInfoCopy();
            info.getLoginResponse().birthday = page.page.birthday;
            PassportSdk.updateUserInfo(info);
            ToastUtils.showToast(page.page.activity, StringRes.psdk_half_info_save_success);
            page.page.skipBirth();
        } else if (s.startsWith("P00181")) {
            // the text after '#' is shown in an error dialog
            int colonIndex = s.indexOf("#");
            // With "P00181#text" the dialog shows "text"; with no '#', indexOf gives -1 and
            // substring(0) shows the whole reply.
            DialogUtils.showDismissibleError(page.page.activity, s.substring(colonIndex + 1), null);
        } else {
            ToastUtils.showToast(page.page.activity, StringRes.psdk_half_info_save_failed);
        }
    }
}
