/*
 * Handles the default page's confirm button: it moves on to the next profile step that is still
 * hidden (gender first, then birthday), or ends the flow when neither is hidden.
 */
package app.account.profileinfo;

import app.passport.settings.PingbackSender2;
import android.view.View;

import app.passport.settings.PassportPrefs;

class LeaveClickListener implements View.OnClickListener {
    final LiteInfoDefaultUI fragment;

    LeaveClickListener(LiteInfoDefaultUI ui) {
        this.fragment = ui;
    }

    @Override
    public void onClick(View view) {
        if (PassportPrefs.isGenderInfoHidden()) {
            this.fragment.removeSelf();
            LiteGenderUI.show(this.fragment.activity);
        } else if (PassportPrefs.isBirthdayInfoHidden()) {
            this.fragment.removeSelf();
            BirthInfoFragment.show(this.fragment.activity);
        } else {
            // Nothing is left to fill in, so the flow ends the same way the close button ends it,
            // with the tip shown before finishing.
            this.fragment.showModifyTip();
            this.fragment.finishActivity();
        }

        PingbackSender2.sendLoginPagePingback("psprt_nkic_leave", "psprt_embed_nkic_close");
    }
}
