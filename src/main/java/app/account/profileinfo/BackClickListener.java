/*
 * Returns from the default nickname-and-avatar page to the page it was opened from, then removes
 * the default page and sends a back pingback.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.view.View;


class BackClickListener implements View.OnClickListener {
    final LiteInfoDefaultUI fragment;

    BackClickListener(LiteInfoDefaultUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        // A from value of 201 leads to the nickname page. Any other value, including the 200 the
        // edit page passes, reopens the edit page with the same imageUrl.
        if (this.fragment.from == 201) {
            NicknameInfoFragment.show(this.fragment.activity);
        } else {
            LiteEditInfoUI.show(this.fragment.activity, this.fragment.imageUrl);
        }

        this.fragment.removeSelf();
        PingbackSender2.sendLoginPagePingback("psprt_nkic_reback", "psprt_embed_nkic_close");
    }
}
