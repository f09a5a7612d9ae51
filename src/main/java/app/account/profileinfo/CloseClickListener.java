/*
 * Sends the single-nickname page's close tap through confirmExit, which decides whether to close
 * or show another page, then sends a close pingback.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class CloseClickListener implements View.OnClickListener {
    final NicknameInfoFragment page;

    CloseClickListener(NicknameInfoFragment ui) {
        page = ui;
    }

    @Override
    public void onClick(View v) {
        page.confirmExit();
        PingbackSender2.sendLoginPagePingback("psprt_close", "psprt_embed_nkname");
    }
}
