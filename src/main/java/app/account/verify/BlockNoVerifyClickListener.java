/*
 * Handles the block button: it records a pingback under modpsd_noverify and then leaves through
 * the activity's handleBackPress, starting no verification step.
 */
package app.account.verify;

import android.view.View;

import app.passport.settings.PingbackSender2;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class BlockNoVerifyClickListener implements View.OnClickListener {

    final PhoneSafetyInspectionUI page;

    BlockNoVerifyClickListener(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("modpsd_hiskblock_button", "modpsd_noverify");
        page.activity.handleBackPress();
    }
}
