/*
 * Submit handler for the phone page that sends a "get_sms" pingback, then picks the next step from
 * the modify-password call value.
 */
package app.account.modifypwd;

import android.view.View;

import account.helper.LoginHelper;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;

class GetSmsClickListener implements View.OnClickListener {
    final ModifyPwdPhonePage page;

    GetSmsClickListener(ModifyPwdPhonePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("get_sms", page.getRpage());

        // Value 1 styles the window and moves to the safety-check page; any other value asks the
        // page to send the SMS code.
        if (LoginHelper.getInstance().getModifyPwdCall().value == 1) {
            CaptchaUtils.applyWindowStyle(page.getActivity());
            page.gotoSafePage();
        } else {
            page.sendSmsCode();
        }
    }
}
