/*
 * Forgot-password link that first sends a lost_pwd page pingback tagged with the creating page's
 * rseat, then hands over to the host's onFindPwdClick.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;

class LiteLostPwdLogClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI host;
    final String rseat;

    LiteLostPwdLogClickListener(AbstractLitePwdLoginUI page, String rseat) {
        this.host = page;
        this.rseat = rseat;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("lost_pwd", rseat);
        host.onFindPwdClick();
    }
}
