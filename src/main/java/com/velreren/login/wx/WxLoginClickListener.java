/*
 * Confirm-button handler for the login protocol dialog: asks the register helper to confirm
 * registration for the login activity, then broadcasts the login end.
 */
package com.velreren.login.wx;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import app.login.helper.RegisterLoginHelper;
import passport.api2.PassportSdk;

class WxLoginClickListener implements View.OnClickListener {

    final WxLoginCallback owner;

    WxLoginClickListener(WxLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RegisterLoginHelper.getInstance().confirmRegister(owner.activity);
        // The activity is not finished here.
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).sendBroadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END"));
    }
}
