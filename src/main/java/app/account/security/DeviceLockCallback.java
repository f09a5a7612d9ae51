/*
 * Login callback that sets the finger-login views on AccountSettingsFragment from a check result.
 * Success and error set the text's selected state, and failure hides the whole switch row.
 */
package app.account.security;

import android.view.View;

import account.helper.LoginCallback;

/**
 * Updates the finger login switch from the check result.
 */
class DeviceLockCallback implements LoginCallback {
    private final AccountSettingsFragment host;

    DeviceLockCallback(AccountSettingsFragment host) {this.host = host;}

    /**
     * Failure hides the switch entirely rather than only unselecting it.
     */
    @Override public void onFailure() {
        host.fingerSwitchView.setVisibility(View.GONE);
    }

    @Override public void onError(String code, String error) {
        host.fingerLoginText.setSelected(false);
    }

    @Override public void onSuccess() {
        host.fingerLoginText.setSelected(true);
    }
}
