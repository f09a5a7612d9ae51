/*
 * On click, sends the "setting_account_phone" pingback with the fragment's page tag, then calls
 * the fragment's openEmailVerify.
 */
package app.account.security;

import android.view.View;

import app.passport.settings.PingbackSender2;

class PhoneSettingClickListener implements View.OnClickListener{
    final AccountSettingsFragment owner;

    PhoneSettingClickListener(AccountSettingsFragment v) {
            this.owner = v;        }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("setting_account_phone", this.owner.getPageTag());
        this.owner.openEmailVerify();
    }
}
