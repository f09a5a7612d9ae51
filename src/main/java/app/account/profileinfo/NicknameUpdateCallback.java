/*
 * Handles the reply for the combined edit page, reached through AvatarNicknameOkListener. It
 * checks that the page is attached and calls onPageShow to end the saving state. On "success" it
 * enables nameEditor, stores the nickname in a copy of the user info, shows a toast and calls
 * proceed. The P00181 check runs before P00600 here, and dismissing its dialog closes the activity
 * through DismissListener. Other replies are shown directly, or as a generic failure when empty.
 */
package app.account.profileinfo;

import android.view.View;

import com.iqiyi.passportsdk.model.UserInfo;

import auth.util.ToastUtils;
import app.passport.settings.StringUtils;
import account.dialog.DialogUtils;
import app.passport.sdk.res.StringRes;
import passport.api2.PassportSdk;
import passport.http.HttpCallback;

class NicknameUpdateCallback implements HttpCallback<String> {
    final AvatarNicknameOkListener owner;
    final String nickname;

    NicknameUpdateCallback(AvatarNicknameOkListener p, String nickname) {
        owner = p;
        this.nickname = nickname;
    }

    @Override
    public void onError(Object t) {
        if (!owner.fragment.isAdded()) {
            return;
        }
        owner.fragment.onPageShow();
        ToastUtils.showToast(owner.fragment.activity, StringRes.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(String s) {
        if (!owner.fragment.isAdded()) {
            return;
        }
        owner.fragment.onPageShow();
        // Calling equals on the literal means a null reply fails this check without throwing.
        if (!StringUtils.isEmpty(s) && "success".equals(s)) {
            owner.fragment.nameEditor.setEnabled(true);

            UserInfo modifiedInfo = PassportSdk.getUserInfoCopy();
            modifiedInfo.getLoginResponse().nickname = nickname;
            PassportSdk.updateUserInfo(modifiedInfo);
            ToastUtils.showToast(owner.fragment.activity, StringRes.psdk_half_info_save_success);

            owner.fragment.proceed();
        } else {
            if (s.startsWith("P00181")) {
                // the text after '#' is shown in an error dialog; dismissing it closes the page
                int colonIndex = s.indexOf("#");
                // "P00181#msg" shows "msg"; with no '#', substring(0) shows the whole reply;
                // dismissing the dialog then closes the activity.
                DialogUtils.showDismissibleError(owner.fragment.activity, s.substring(colonIndex + 1), new DismissListener(this));
            } else if ("P00600".equals(s)) {
                // nickname already in use
                owner.fragment.nameEditor.errorText.setVisibility(View.VISIBLE);
            } else {
                if (StringUtils.isEmpty(s)) {
                    ToastUtils.showToast(owner.fragment.activity, StringRes.psdk_half_info_save_failed);
                } else {
                    ToastUtils.showToast(owner.fragment.activity, s);
                }
            }

        }
    }

}
