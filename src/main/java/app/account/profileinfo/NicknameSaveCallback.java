/*
 * Handles the server reply to a nickname saved from the single-nickname page. Both callbacks do
 * nothing once the page is detached, and otherwise call onPageShow to end the saving state. An
 * exact "success" marks the editor enabled, stores the nickname in a copy of the user info, shows
 * a toast and calls goNext. P00600 shows the page's already-used text, and a reply starting with
 * P00181 shows its text after '#' in a dialog. Other replies are shown as they are, or as a
 * generic failure when empty.
 */
package app.account.profileinfo;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.model.UserInfo;

import auth.util.ToastUtils;
import account.dialog.DialogUtils;
import app.passport.sdk.res.StringRes;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class NicknameSaveCallback implements HttpCallback<String> {
    final NicknameOkListener nicknameFragment;
    final String nickname;

    NicknameSaveCallback(NicknameOkListener f, String nickname) {
        nicknameFragment = f;
        this.nickname = nickname;
    }

    @Override
    public void onError(Object t) {
        if (!nicknameFragment.page.isAdded()) {
            return;
        }
        nicknameFragment.page.onPageShow();
        ToastUtils.showToast(nicknameFragment.page.activity, StringRes.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(String s) {
        if (!nicknameFragment.page.isAdded()) {
            return;
        }
        nicknameFragment.page.onPageShow();

        if (!TextUtils.isEmpty(s) && "success".equals(s)) {
            // This changes confirmExit: from now on, closing the page ends the activity instead of
            // showing the default info page.
            nicknameFragment.page.editHelper.setEnabled(true);

            UserInfo modifiedInfo = PassportSdk.getUserInfoCopy();
            modifiedInfo.getLoginResponse().nickname = nickname;
            PassportSdk.updateUserInfo(modifiedInfo);
            ToastUtils.showToast(nicknameFragment.page.activity, StringRes.psdk_half_info_save_success);
            nicknameFragment.page.goNext();
        } else {
            // P00600: nickname already in use
            if ("P00600".equals(s)) {
                nicknameFragment.page.editHelper.errorText.setVisibility(View.VISIBLE);
            } else if (s.startsWith("P00181")) {
                // the text after '#' is shown in an error dialog
                int colonIndex = s.indexOf('#');
                // "P00181#msg" shows "msg"; without '#', indexOf is -1 and the whole reply is
                // shown; no dismiss listener is given, so the page stays open.
                DialogUtils.showDismissibleError(nicknameFragment.page.activity, s.substring(colonIndex + 1), null);
            } else {
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(nicknameFragment.page.activity, StringRes.psdk_half_info_save_failed);
                } else {
                    ToastUtils.showToast(nicknameFragment.page.activity, s);
                }
            }

        }
    }

}
