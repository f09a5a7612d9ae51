/*
 * Records the SMS-verify pingback and passes the auth type fixed at construction to
 * dispatchAuthTypeResult, so the page decides what that type leads to.
 */
package app.account.verify;

import android.view.View;

import app.passport.settings.PingbackSender2;

@SuppressWarnings({"ProtectedMemberInFinalClass", "unused", "NullableProblems"})
class SmsVerifyClickListener implements View.OnClickListener {

    final PhoneSafetyInspectionUI page;

    final int type;


    SmsVerifyClickListener(PhoneSafetyInspectionUI parent, int type) {
        this.page = parent;
        this.type = type;
    }


    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("modpsd_smsverify_button", "modpsd_noverify");
        page.dispatchAuthTypeResult(type);
    }
}
