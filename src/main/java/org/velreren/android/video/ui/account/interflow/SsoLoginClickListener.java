/*
 * Click handler that sends the same sso_login_btn pingback as the other interflow button, then
 * asks InterflowActivity to request the interflow login.
 */
package org.velreren.android.video.ui.account.interflow;

import android.view.View;

import app.passport.settings.PingbackSender2;

class SsoLoginClickListener implements View.OnClickListener {
    final InterflowActivity activity;

    SsoLoginClickListener(InterflowActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("sso_login_btn", activity.getRpage());
        activity.requestInterflowLogin();
    }
}
