package app.account.profileinfo;

import android.view.View;

import app.psdk.core.api.util.PingbackSender;

class PhotoClickListener implements View.OnClickListener {
    final LiteIconUploadUI fragment;

    PhotoClickListener(LiteIconUploadUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's id is handed to the picker, so one listener can sit on several views.
        this.fragment.avatarEditor.launchImagePicker(view.getId());
        PingbackSender.sendLoginPagePingback("psprt_photo", "psprt_embed_icon_upload");
    }
}
