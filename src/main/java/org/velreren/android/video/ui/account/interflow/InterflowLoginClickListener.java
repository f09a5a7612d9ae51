/*
 * Click handler that sends the sso_login_btn page pingback with the activity's rpage, then asks
 * InterflowActivity to launch its login flow.
 */
package org.velreren.android.video.ui.account.interflow;

import android.view.View;

import app.passport.settings.PingbackSender2;

class InterflowLoginClickListener implements View.OnClickListener {
    final InterflowActivity activity;

    InterflowLoginClickListener(InterflowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("sso_login_btn", activity.getRpage());
        activity.launchIqiyiLogin();
    }
}
