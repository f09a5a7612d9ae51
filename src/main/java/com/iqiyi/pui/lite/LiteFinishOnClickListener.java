/*
 * Cancel button of the confirm dialog from the third-party callback's onUrlLoaded; it finishes the
 * activity if logged in, then sends the login-cancel pingback.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender;

class LiteFinishOnClickListener implements View.OnClickListener {

    final LiteThirdLoginCallback callback;

    LiteFinishOnClickListener(LiteThirdLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.finishIfLoggedIn();
        PingbackSender.sendLoginCancel("");
    }
}
