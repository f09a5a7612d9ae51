/*
 * When the error dialog from ChangePhoneResultCallback is dismissed, sends a pingback, opens the
 * modify-phone page and then finishes the current activity. It reaches the fragment through the
 * callback's page field.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.content.DialogInterface;

import org.velreren.android.video.ui.account.passport.PassportHelper;

class FinishDismissListener implements DialogInterface.OnDismissListener {
    final ChangePhoneResultCallback page;

    FinishDismissListener(ChangePhoneResultCallback page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PingbackSender2.sendPagePingback("psprt_P00159_1/1", this.page.page.getRpage());
        PassportHelper.openModifyPhonePage(this.page.page.activity);
        this.page.page.activity.finish();
    }
}
