/*
 * Handles the gender page's save button: it enters the saving state, sends only the chosen gender
 * to the user-info update with every other field empty, and reports the result to
 * SaveInfoCallback.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.view.View;

import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;

class SaveClickListener implements View.OnClickListener {
    final LiteGenderUI fragment;

    SaveClickListener(LiteGenderUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onSaveStart();
        ExtraApiClient.updateUserInfo("", this.fragment.gender, "", "", "", "", new SaveInfoCallback(this));
        PingbackSender2.sendLoginPagePingback("psprt_gend_ok", "psprt_embed_gend");
    }
}
