/*
 * Opens the help page from the passport SDK settings when the service text on the phone-number
 * page is tapped.
 */
package app.account.security;

import android.view.View;

import passport.api2.PassportSdk;

class ServiceClick implements View.OnClickListener {
    final PhoneNumberFragment fragment;

    ServiceClick(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PassportSdk.getSettings().openHelp(fragment.activity);
    }
}
