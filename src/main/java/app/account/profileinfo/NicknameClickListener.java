/*
 * Only sends a pingback when the single-nickname page's input field is tapped; it changes no
 * state.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class NicknameClickListener implements View.OnClickListener {
    final NicknameInfoFragment page;

    NicknameClickListener(NicknameInfoFragment ui) {
        page = ui;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_nkname", "psprt_embed_nkname");
    }
}
