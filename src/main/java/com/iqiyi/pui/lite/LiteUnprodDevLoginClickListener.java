/*
 * OK button of the confirm dialog from onUrlLoaded: it stores a fixed login user id in the
 * session, opens the phone account screen with code 11 and the extra arguments false and -1, then
 * finishes the activity.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import com.iqiyi.passportsdk.login.LoginSession;

import app.keyboard.CaptchaUtils;

class LiteUnprodDevLoginClickListener implements View.OnClickListener {

    final LiteThirdLoginCallback callback;

    LiteUnprodDevLoginClickListener(LiteThirdLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        LoginSession.getInstance().setLoginUserId("accguard_unprodevlogin_QR");
        CaptchaUtils.startPhoneAccount(callback.activity, 11, false, -1);
        callback.activity.finish();
    }
}
