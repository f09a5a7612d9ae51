/*
 * Handles the change-password choice of the co-attack tip: after the pingback, it registers a
 * modify-password call with LoginHelper, opens the phone account screen with code 15, and then
 * calls the page's finishActivity.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import account.helper.LoginHelper;
import app.passport.settings.PingbackSender2;
import app.keyboard.CaptchaUtils;

class LiteCoAttackChgPwdListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteCoAttackChgPwdListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
        CaptchaUtils.startPhoneAccount(page.activity, 15);
        page.finishActivity();
    }
}
