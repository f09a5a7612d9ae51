/*
 * Routes a click on the attached view to PhoneAccountActivity.handleBackPress, so a custom view
 * can trigger the activity's own back handling. The click does nothing else.
 */
package app.account.security;

import android.view.View;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Forwards the click to the account activity.
 */
class AccountBackClickListener implements View.OnClickListener {
    private final AccountSettingsFragment host;
    private final PhoneAccountActivity activity;

    AccountBackClickListener(AccountSettingsFragment host, PhoneAccountActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.handleBackPress();
    }
}
