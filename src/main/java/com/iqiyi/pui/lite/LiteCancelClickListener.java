/*
 * Handles the cancel button of the protocol dialog raised by the third-party login callback: it
 * sends a login-cancel pingback, then closes the activity only if the login session is uploaded.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender;

class LiteCancelClickListener implements View.OnClickListener {

    final LiteThirdLoginCallback callback;

    LiteCancelClickListener(LiteThirdLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        PingbackSender.sendLoginCancel("");
        callback.finishIfLoggedIn();
    }
}
