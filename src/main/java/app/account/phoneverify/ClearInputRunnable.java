/*
 * When run, hands the owner page's current code input and its activity to
 * CaptchaUtils.adjustForStatusBar.
 */
package app.account.phoneverify;

import app.keyboard.CaptchaUtils;

class ClearInputRunnable implements Runnable {
    final EmailVerifyPage owner;

    ClearInputRunnable(EmailVerifyPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CaptchaUtils.adjustForStatusBar(owner.views.getCurrentInput(), owner.activity);
    }
}
