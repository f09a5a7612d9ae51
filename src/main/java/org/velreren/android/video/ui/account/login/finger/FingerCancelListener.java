/*
 * Handles a tap on the cancel button of the finger register guide dialog built in
 * PassportFingerLoginActivity.registerFinger. It sends a cancel pingback and closes the hosting
 * activity. When the register flag is set, it also sends a local cancel broadcast and logs the
 * passport out, and then it writes a log line.
 */
package org.velreren.android.video.ui.account.login.finger;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

class FingerCancelListener implements View.OnClickListener {
    final PassportFingerLoginActivity activity;
    final AnimatableBaseActivity loginActivity;
    /**
     * True only for a guide shown on the 1001 action path in onCreate; only then does a cancel
     * also broadcast and log out.
     */
    final boolean register;

    FingerCancelListener(PassportFingerLoginActivity activity, AnimatableBaseActivity loginActivity, boolean register) {
        this.activity = activity;
        this.loginActivity = loginActivity;
        this.register = register;
    }

    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("psprt_cncl", "open_finger");
        this.loginActivity.finish();
        if (this.register) {
            LocalBroadcastManager.getInstance(this.loginActivity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
            PassportSdk.logout(false);
        }
        LogBuffer.logInfo("PassportFingerLoginActivity: ", "user cancel register finger");
    }
}
