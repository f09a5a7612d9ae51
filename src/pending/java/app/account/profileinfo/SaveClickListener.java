package app.account.profileinfo;

import android.view.View;

import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import app.psdk.core.api.util.PingbackSender;

class SaveClickListener implements View.OnClickListener {
    final LiteGenderUI fragment;

    SaveClickListener(LiteGenderUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onSaveStart();
        // Only gender is sent, with the other fields as empty strings. Save stays disabled until
        // the callback calls onSaveFinished.
        ExtraApiClient.updateUserInfo("", this.fragment.gender, "", "", "", "", new SaveInfoCallback(this));
        PingbackSender.sendLoginPagePingback("psprt_gend_ok", "psprt_embed_gend");
    }
}
