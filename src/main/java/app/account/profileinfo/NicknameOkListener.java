/*
 * Validates and sends the nickname from the single-nickname page. Lengths from getCharLength
 * outside 4 to 30 show a toast and stop. Otherwise the page enters its saving state, and the
 * nickname goes out as the first field of updateUserInfoLite with the rest empty. The pingback is
 * sent only after the request, and NicknameSaveCallback keeps the nickname so it can store it on
 * success.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

class NicknameOkListener implements View.OnClickListener {
    final NicknameInfoFragment page;

    NicknameOkListener(NicknameInfoFragment ui) {
        page = ui;
    }

    @Override
    public void onClick(View v) {
        boolean valid;
        String nickname = page.editHelper.nameEdit.getText().toString();
        int nicknameLength = StringUtils.getCharLength(nickname);
        if (nicknameLength < 4 || nicknameLength > 30) {

            ToastUtils.showToast(page.activity, StringRes.psdk_half_info_nickname_must_be_legal);
            valid = false;
        } else {
            valid = true;
        }

        if (!valid) {
            return;
        }

        page.onUploadStart();
        ExtraApiClient.updateUserInfoLite(nickname, "", "", "", "", "", new NicknameSaveCallback(this, nickname));
        PingbackSender2.sendLoginPagePingback("psprt_nkname_ok", "psprt_embed_nkname");
    }

}
