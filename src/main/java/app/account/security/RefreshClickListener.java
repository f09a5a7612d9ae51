/*
 * On click, asks the host settings fragment to open its modify-password flow; nothing else happens
 * here.
 */
package app.account.security;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    private final AccountSettingsFragment host;

    RefreshClickListener(AccountSettingsFragment host) {this.host = host;}

    @Override public void onClick(View v) {
        host.openModifyPassword();
    }
}
