/*
 * Sends the "setting_account_phone" page pingback with the fragment's page tag, then asks the
 * owning fragment to open email verification.
 */
package app.account.security;

import android.view.View;

import app.passport.settings.PingbackSender2;

class PhoneSettingAltClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    PhoneSettingAltClickListener(AccountSettingsFragment v) {
            this.owner = v;        }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("setting_account_phone", this.owner.getPageTag());
        this.owner.openEmailVerify();
    }
}
