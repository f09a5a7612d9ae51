package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.view.View;


class PhotoClickListener implements View.OnClickListener {
    final LiteIconUploadUI fragment;

    PhotoClickListener(LiteIconUploadUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's id is handed to the picker, so one listener can sit on several views.
        this.fragment.avatarEditor.onClick(view);
        PingbackSender2.sendLoginPagePingback("psprt_photo", "psprt_embed_icon_upload");
    }
}
