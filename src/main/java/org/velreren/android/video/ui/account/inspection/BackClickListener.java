/*
 * Handles the back button in the web page's title bar: it sends a login-cancel pingback with an
 * empty tag, then finishes the activity.
 */
package org.velreren.android.video.ui.account.inspection;

import android.view.View;

import app.passport.settings.PingbackSender;

class BackClickListener implements View.OnClickListener {

    final PWebViewActivity activity;

    BackClickListener(final PWebViewActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(final View v) {
        PingbackSender.sendLoginCancel("");
        activity.finish();
    }
}
