/*
 * Close button handler: it sends a close pingback tagged with the helper's page tag, applies the
 * captcha window style, then finishes the helper's activity.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.view.View;

import app.keyboard.CaptchaUtils;

class CloseClickListener implements View.OnClickListener {
    final PhoneVerifyHelper owner;

    CloseClickListener(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_close", owner.pageData.getPageTag());
        CaptchaUtils.applyWindowStyle(owner.activity);
        owner.activity.finish();
    }
}
