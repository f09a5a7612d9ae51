/*
 * Closes the whole hosting activity when the birthday page's close button is tapped, then sends a
 * close pingback tagged with that page.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class BirthCloseListener implements View.OnClickListener {
    final BirthInfoFragment page;

    BirthCloseListener(BirthInfoFragment ui) {
        page = ui;
    }

    @Override
    public void onClick(View v) {
        page.activity.finish();
        PingbackSender2.sendLoginPagePingback("psprt_close", "psprt_embed_bith");
    }
}
