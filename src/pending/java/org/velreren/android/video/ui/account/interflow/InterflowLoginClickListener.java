package org.velreren.android.video.ui.account.interflow;

import android.view.View;

import sdk.passport.base.core.utils.PassportPingback;

class InterflowLoginClickListener implements View.OnClickListener {
    final InterflowActivity activity;

    InterflowLoginClickListener(InterflowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same "sso_login_btn" key as SsoLoginClickListener, so both buttons report under one
        // pingback name.
        PassportPingback.sendPagePingback("sso_login_btn", activity.getRpage());
        activity.launchAuthLogin();
    }
}
