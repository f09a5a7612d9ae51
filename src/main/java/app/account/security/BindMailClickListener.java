/*
 * On click, sends a page pingback and opens the account's mail verification web page in
 * PWebViewActivity with the flag for binding a mail address.
 */
package app.account.security;

import android.view.View;

import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

/**
 * Handle click on "Bind mail".
 */
class BindMailClickListener implements View.OnClickListener {
    private final AccountSettingsFragment host;

    BindMailClickListener(AccountSettingsFragment host) {this.host = host;}

    @Override public void onClick(View v) {
        // Uses the same event name as the modify-mail listener; the two listeners differ only in
        // the flag carried by the page URL.
        PingbackSender2.sendPagePingback("setting_account_mail", host.getPageTag());
        PWebViewActivity.start(host.activity,
            "https://m.video.example/m5/security/verifyMode.html?isHideNav=1&f=BINDMAIL");
    }
}
