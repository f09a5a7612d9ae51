/*
 * Sends the "setting_account_phone" page pingback with the fragment's page tag, then asks the
 * fragment to open phone verification.
 */
package app.account.security;

import android.view.View;

import app.passport.settings.PingbackSender2;

class PhoneAccountClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    PhoneAccountClickListener(AccountSettingsFragment v) {
        this.owner = v;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("setting_account_phone", this.owner.getPageTag());
        this.owner.openPhoneVerify();
    }
}
