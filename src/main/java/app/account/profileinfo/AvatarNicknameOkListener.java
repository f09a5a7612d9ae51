/*
 * Handles the confirm tap for the nickname on the combined edit page. It sends a pingback before
 * validation, so rejected taps are counted too. It then checks the length, hides the keyboard,
 * puts the page into its saving state and sends the nickname, and NicknameUpdateCallback handles
 * the reply.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import app.keyboard.KeyboardUtils;
import app.passport.sdk.res.StringRes;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

class AvatarNicknameOkListener implements View.OnClickListener {
    final LiteEditInfoUI fragment;

    AvatarNicknameOkListener(LiteEditInfoUI f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_nkic_ok", fragment.getPageTag());
        boolean valid;
        String nickname = fragment.nameEditor.nameEdit.getText().toString();
        // Length comes from StringUtils.getCharLength, not String.length; only 4 to 30 inclusive
        // passes, so a length of 3 or 31 shows the toast and stops here.
        int nicknameLength = StringUtils.getCharLength(nickname);
        if (nicknameLength >= 4 && nicknameLength <= 30) {
            valid = true;
        } else {

            ToastUtils.showToast(fragment.activity, StringRes.psdk_half_info_nickname_must_be_legal);
            valid = false;
        }

        if (!valid) {
            return;
        }
        KeyboardUtils.hideKeyboard(fragment.activity,fragment.nameEditor.nameEdit);
        fragment.onUploadStart();
        ExtraApiClient.updateUserInfoLite(nickname, "", "", "", "", "", new NicknameUpdateCallback(this, nickname));
    }

}
