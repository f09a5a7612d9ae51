/*
 * Opens the help page from the SDK settings, using the inspection page's activity as the host; it
 * keeps no other state.
 */
package app.account.verify;

import android.view.View;

import passport.api2.PassportSdk;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class HelpClickListener implements View.OnClickListener {

    final PhoneSafetyInspectionUI page;

    HelpClickListener(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }

    @Override
    public void onClick(View view) {
        PassportSdk.getSettings().openHelpPage(page.activity);
    }
}
