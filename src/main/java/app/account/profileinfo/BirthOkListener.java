/*
 * On the birthday save tap, sends a pingback and then continues only if checkAndFormatBirth
 * accepts the date. It shows the loading bar and sends the formatted birthday as the third field
 * of updateUserInfo, with all other fields empty.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

class BirthOkListener implements View.OnClickListener {
    final BirthInfoFragment page;

    BirthOkListener(BirthInfoFragment ui) {
        page = ui;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_bith_ok", "psprt_embed_bith");
        if (!page.checkAndFormatBirth()) {
            return;
        }
        page.showLoading();
        ExtraApiClient.updateUserInfo("", "", page.birthday, "", "", "", new BirthSaveCallback(this));
    }

}
