package com.iqiyi.snap.ui.usercenter;

import android.os.Handler;
import android.os.Message;

/**
 * Updates the owner's UI whenever a message arrives.
 */
class DelayedMessageHandler extends Handler {
    final UserCenterFragment owner;

    DelayedMessageHandler(UserCenterFragment owner) { this.owner = owner; }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.updateUI();
    }
}
