/*
 * Starts quick phone login from the lite password page: it logs a block pingback with the page's
 * click id and page id, then calls PassportHelper.loginByQuickPhone with the activity and the
 * page.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import org.velreren.android.video.ui.account.passport.PassportHelper;

import app.passport.settings.PingbackSender2;

class LiteSnsLoginClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteSnsLoginClickListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginBlockPingback(page.getOnClickPingbackId(), "Passport", page.getPageId());
        PassportHelper.loginByQuickPhone(page.activity, page);
    }
}
