/*
 * Click listener that only sends the cancel page pingback, tagged with the rseat value given by
 * the page that creates it; it does no navigation itself.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;

class LiteCancelLogClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI host;
    final String rseat;

    LiteCancelLogClickListener(AbstractLitePwdLoginUI page, String rseat) {
        this.host = page;
        this.rseat = rseat;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("psprt_cncl", rseat);
    }
}
