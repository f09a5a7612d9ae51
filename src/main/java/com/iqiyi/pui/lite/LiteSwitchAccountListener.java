/*
 * Click listener for the switch-account entry next to fingerprint login on the mobile quick-login
 * page; like LiteChangeAccountListener, it calls the owner's onSwitchAccount.
 */
package com.iqiyi.pui.lite;

import android.view.View;

class LiteSwitchAccountListener implements View.OnClickListener {
    final LiteMobileLoginUI owner;

    LiteSwitchAccountListener(LiteMobileLoginUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onSwitchAccount();
    }
}
