/*
 * Click listener for the fingerprint entry on the mobile quick-login page: it sends the
 * "pssdkhf-oc-f" pingback with the owner's page id, then starts fingerprint login through
 * replacePage.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;

class LiteFingerLoginListener implements View.OnClickListener {
    final LiteMobileLoginUI owner;

    LiteFingerLoginListener(LiteMobileLoginUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginBlockPingback("pssdkhf-oc-f", "Passport", this.owner.getPageId());
        this.owner.replacePage(this.owner.activity);
    }
}
