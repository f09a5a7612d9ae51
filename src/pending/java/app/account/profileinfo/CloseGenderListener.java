package app.account.profileinfo;

import android.view.View;

import app.psdk.core.api.util.PingbackSender;

class CloseGenderListener implements View.OnClickListener {
    final LiteGenderUI fragment;

    CloseGenderListener(LiteGenderUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        // Closing here ends the whole activity, so any birthday page is skipped.
        this.fragment.finishActivity();
        PingbackSender.sendLoginPagePingback("psprt_close", "psprt_embed_gend");
    }
}
