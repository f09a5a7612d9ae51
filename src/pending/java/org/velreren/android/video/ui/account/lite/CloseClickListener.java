package org.velreren.android.video.ui.account.lite;

import android.view.View;

import sdk.passport.base.core.utils.PassportPingback;
import app.passport.settings.PingbackSender;
import app.keyboard.CaptchaUtils;

class CloseClickListener implements View.OnClickListener {
    final LiteAccountActivity activity;

    CloseClickListener(LiteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both pingbacks read getRpage() before finish, which also broadcasts LITE_FINISH.
        PassportPingback.sendLoginPagePingback("psprt_close", activity.getRpage());
        CaptchaUtils.applyWindowStyle(activity);
        PingbackSender.sendLoginCancel(activity.getRpage());
        activity.finish();
    }
}
