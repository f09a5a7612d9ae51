/*
 * Records a skip pingback and marks the page as skipped, so its Back handler sends no back
 * pingback, then triggers the activity's back handling.
 */
package app.login.phone;

import android.view.View;

import app.passport.settings.PingbackSender2;

class SkipClickListener implements View.OnClickListener {
    final SetPasswordUI page;

    SkipClickListener(SetPasswordUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("skipsetpwd", this.page.getRpage());
        this.page.skipped = true;
        this.page.activity.handleBackPress();
    }
}
