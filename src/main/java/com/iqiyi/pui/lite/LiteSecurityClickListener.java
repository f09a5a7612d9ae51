/*
 * Confirm button of the protocol dialog from the third-party callback's onShare; it asks
 * RegisterLoginHelper to confirm registration for the callback's activity.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.login.helper.RegisterLoginHelper;

class LiteSecurityClickListener implements View.OnClickListener {

    final LiteThirdLoginCallback callback;

    LiteSecurityClickListener(LiteThirdLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        RegisterLoginHelper.getInstance().confirmRegister(callback.activity);
    }
}
