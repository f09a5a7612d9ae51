package com.iqiyi.pui.lite.account;

import android.view.View;

/**
 * Closing the account picker keeps the account just signed in and closes the sign-in as when
 * there is only one account.
 */
class DismissListener implements View.OnClickListener {
    final MultiAccountCallback owner;

    DismissListener(MultiAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.closeMultiAccount();
    }
}
