/*
 * Handles the icon upload page's back button: it navigates back with that page's from value and an
 * empty second argument, then sends a back pingback.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.view.View;


class IconBackClickListener implements View.OnClickListener {
    final LiteIconUploadUI fragment;

    IconBackClickListener(LiteIconUploadUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        this.fragment.navigateBack(this.fragment.from, "");
        PingbackSender2.sendLoginPagePingback("psprt_icon_back", "psprt_embed_icon_upload");
    }
}
