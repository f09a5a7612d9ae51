/*
 * Close button handler for LiteAccountActivity: it logs a psprt_close pingback and a login cancel
 * for the current rpage, applies CaptchaUtils' window style, then finishes the activity, which
 * also fires the lite finish broadcast.
 */
package org.velreren.android.video.ui.account.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;
import app.passport.settings.PingbackSender;
import app.keyboard.CaptchaUtils;

class CloseClickListener implements View.OnClickListener {
    final LiteAccountActivity activity;

    CloseClickListener(LiteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PingbackSender2.sendLoginPagePingback("psprt_close", activity.getRpage());
        CaptchaUtils.applyWindowStyle(activity);
        PingbackSender.sendLoginCancel(activity.getRpage());
        activity.finish();
    }
}
