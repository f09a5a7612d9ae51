/*
 * Handler for the email-sent page: each tap asks the page to send the verification email and then
 * start its countdown.
 */
package app.account.modifypwd;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ModifyPwdEmailSentFragment page;

    SubmitClickListener(ModifyPwdEmailSentFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.sendVerificationEmail();
        page.startCountdown();
    }
}
