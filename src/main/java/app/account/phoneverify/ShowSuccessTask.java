/*
 * Runnable that calls CaptchaUtils.adjustForStatusBar with the fragment's current code input view
 * and activity, the same call RegisterCallback.onSuccess makes directly.
 */
package app.account.phoneverify;

import app.keyboard.CaptchaUtils;

class ShowSuccessTask implements Runnable {
    final VerifyCodeFragment owner;

    ShowSuccessTask(VerifyCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CaptchaUtils.adjustForStatusBar(this.owner.inputViews.getCurrentInput(), this.owner.activity);
    }
}
