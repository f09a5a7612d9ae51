/*
 * Cancel button handler: sends a login-cancel pingback under the owner's rpage, then finishes the
 * activity.
 */
package account.phoneverify;

import android.view.View;

import app.passport.settings.PingbackSender;

class CancelClickListener implements View.OnClickListener {
    final org.velreren.android.video.ui.account.base.BaseAccountActivity account;final PhoneAccountHelper owner;

    CancelClickListener(final PhoneAccountHelper owner, final org.velreren.android.video.ui.account.base.BaseAccountActivity account) {
        this.owner = owner;this.account = account;
    }

    @Override
    public void onClick(View view) {
        // Sent before finish(), tagged with the owner's current rpage.
        PingbackSender.sendLoginCancel(owner.getRpage());
        this.account.finish();
    }
}
