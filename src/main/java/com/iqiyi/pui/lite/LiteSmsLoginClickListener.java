/*
 * Switches from password login to SMS login: after a pingback, it puts the current area code and
 * name, plus the phone number when it is valid, into a bundle, launches SMS login with it and
 * removes this page.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;
import android.view.View;

import core.passport.base.util.AuthUtils;
import app.passport.settings.PingbackSender2;
import lite.verify.LiteLoginRouter;

class LiteSmsLoginClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI host;
    final String rseat;

    LiteSmsLoginClickListener(AbstractLitePwdLoginUI page, String rseat) {
        this.host = page;
        this.rseat = rseat;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("psprt_go2sl", rseat);
        Bundle phoneNumberBundle = new Bundle();
        phoneNumberBundle.putString("areaCode", host.getAreaCode());
        phoneNumberBundle.putString("areaName", host.getAreaName());
        // An invalid number is left out, so a half-typed number is not carried over and the SMS
        // page gets only the area.
        if (AuthUtils.isValidPhone(host.getAreaCode(), host.getPhoneNumber())) {
            phoneNumberBundle.putString("phoneNumber", host.getPhoneNumber());
        }

        LiteLoginRouter.launchWithBundle(host.activity, phoneNumberBundle);
        host.removeSelf();
    }
}
