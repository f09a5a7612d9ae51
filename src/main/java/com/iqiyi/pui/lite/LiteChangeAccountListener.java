/*
 * Click listener that calls the owner's onSwitchAccount; the mobile quick-login page uses it when
 * fingerprint login is unavailable.
 */
package com.iqiyi.pui.lite;

import android.view.View;

class LiteChangeAccountListener implements View.OnClickListener {
    final LiteMobileLoginUI owner;

    LiteChangeAccountListener(LiteMobileLoginUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onSwitchAccount();
    }
}
