/*
 * Handles the icon upload page's photo button: it requests image permission through avatarPicker
 * when that is set, otherwise through avatarEditor, passing the clicked view's id, then sends a
 * pingback.
 */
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
        if (this.fragment.avatarPicker != null) {
            this.fragment.avatarPicker.requestImagePermission(view.getId());
        } else {
            this.fragment.avatarEditor.requestPermission(view.getId());
        }
        PingbackSender2.sendLoginPagePingback("psprt_photo", "psprt_embed_icon_upload");
    }
}
