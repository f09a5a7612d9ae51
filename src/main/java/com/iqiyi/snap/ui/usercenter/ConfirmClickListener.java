/*
 * Dialog button handler that dismisses UserCenterFragment's unfollow dialog and then calls
 * requestFollow on the fragment.
 */
package com.iqiyi.snap.ui.usercenter;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UserCenterFragment owner;

    ConfirmClickListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        owner.unfollowDialog.dismiss();
        owner.requestFollow();
    }
}
