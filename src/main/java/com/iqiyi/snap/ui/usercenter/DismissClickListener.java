/*
 * Dialog button handler that only dismisses UserCenterFragment's unfollow dialog, without calling
 * requestFollow as ConfirmClickListener does.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final UserCenterFragment owner;

    DismissClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        owner.unfollowDialog.dismiss();
    }
}
