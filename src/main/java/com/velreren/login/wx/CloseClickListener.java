/*
 * Close-button handler for the login protocol dialog: sends a login-cancel pingback, then finishes
 * the login callback's activity.
 */
package com.velreren.login.wx;

import android.view.View;

import app.passport.settings.PingbackSender;

class CloseClickListener implements View.OnClickListener {

    final WxLoginCallback owner;

    CloseClickListener(WxLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PingbackSender.sendLoginCancel("");
        owner.activity.finish();
    }
}
