package com.iqiyi.snap.ui.usercenter;

import android.view.View;

/**
 * Back button handler; closing is left entirely to the owner's finishActivity.
 */
final class UserCenterBackClick implements View.OnClickListener {
    final UserCenterFragment2 owner;

    UserCenterBackClick(UserCenterFragment2 userCenterFragment2) {
        this.owner = userCenterFragment2;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finishActivity();
    }
}
