package app.account.security;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class NoOpClickListener implements View.OnClickListener {
    private final AccountSettingsFragment host;

    NoOpClickListener(AccountSettingsFragment host) {this.host = host;}

    @Override public void onClick(View v) {
        // do nothing
    }
}
