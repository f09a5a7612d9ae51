/*
 * Switch-login link on the lite password page: it logs a block pingback with the page's fail
 * pingback id and page id, then calls replacePage with the activity.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;

class LiteSwitchClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteSwitchClickListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginBlockPingback(page.getFailPingbackId(), "Passport", page.getPageId());
        page.replacePage(page.activity);
    }
}
