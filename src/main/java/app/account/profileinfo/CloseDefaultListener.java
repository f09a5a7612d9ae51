/*
 * Handles the default page's close button: it shows the modify tip when its conditions hold,
 * finishes the hosting activity, and sends a close pingback.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.view.View;


class CloseDefaultListener implements View.OnClickListener {
    final LiteInfoDefaultUI fragment;

    CloseDefaultListener(LiteInfoDefaultUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {

        this.fragment.showModifyTip();
        this.fragment.finishActivity();
        PingbackSender2.sendLoginPagePingback("psprt_close", "psprt_embed_nkic_close");
    }
}
