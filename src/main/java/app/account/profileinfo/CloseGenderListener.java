/*
 * Handles the gender page's close button: it finishes the hosting activity without saving the
 * selected gender, then sends a close pingback.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.view.View;


class CloseGenderListener implements View.OnClickListener {
    final LiteGenderUI fragment;

    CloseGenderListener(LiteGenderUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        this.fragment.finishActivity();
        PingbackSender2.sendLoginPagePingback("psprt_close", "psprt_embed_gend");
    }
}
