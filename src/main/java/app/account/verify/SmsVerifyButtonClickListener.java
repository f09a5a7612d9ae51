/*
 * Handles the SMS-verify button that carries no auth type: it records the modpsd_smsverify_button
 * pingback and starts login verification on the page, whereas SmsVerifyClickListener sends the
 * same pingback and dispatches a type.
 */
package app.account.verify;

import android.view.View;

import app.passport.settings.PingbackSender2;

@SuppressWarnings({"unused", "ProtectedMemberInFinalClass", "NullableProblems"})
class SmsVerifyButtonClickListener implements View.OnClickListener {

    final PhoneSafetyInspectionUI page;

    SmsVerifyButtonClickListener(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("modpsd_smsverify_button", "modpsd_noverify");
        page.startLoginVerify();
    }
}
