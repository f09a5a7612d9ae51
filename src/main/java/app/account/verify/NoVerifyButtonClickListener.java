/*
 * Handles the no-verify button: it records a pingback under modpsd_noverify and then calls
 * onRetryResult on the inspection page, the same method VerifyCallback calls on success.
 */
package app.account.verify;

import android.view.View;

import app.passport.settings.PingbackSender2;

@SuppressWarnings({"NullableProblems", "ProtectedMemberInFinalClass", "unused"})
class NoVerifyButtonClickListener implements View.OnClickListener {

    final PhoneSafetyInspectionUI page;

    NoVerifyButtonClickListener(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("modpsd_noverify_button", "modpsd_noverify");
        page.onRetryResult();
    }
}
