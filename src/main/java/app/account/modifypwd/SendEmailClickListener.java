/*
 * Send button handler. With inspectFlag set it styles the window and opens INSPECT_SAFE_PAGE;
 * otherwise it requests the verification email directly.
 */
package app.account.modifypwd;

import android.view.View;

import app.keyboard.CaptchaUtils;

class SendEmailClickListener implements View.OnClickListener {
    final ModifyPwdEmailFragment page;

    SendEmailClickListener(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    public void onClick(View view) {
        if (page.inspectFlag) {
            CaptchaUtils.applyWindowStyle(page.activity);
            page.gotoEmailInspect();
        } else {
            page.sendEmailCode();
        }
    }
}
