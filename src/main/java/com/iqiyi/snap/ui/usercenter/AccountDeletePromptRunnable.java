/*
 * Shows a one-button prompt once the app's top activity is no longer the captured activity, and
 * polls for that moment by reposting itself.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.utils.SystemUtil;

class AccountDeletePromptRunnable implements Runnable {
    final AppSettingsNavigator owner;
    final Activity activity;
    AccountDeletePromptRunnable(AppSettingsNavigator owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity topActivity = SnapApplication.getInstance().getTopActivity();
        // A null top activity or the captured one means the switch has not happened yet, so the
        // same check runs again 10 ms later until another activity is on top.
        if (topActivity != activity && topActivity != null) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(topActivity);
            builder.setMessage(R.string.account_delete_ask);
            builder.setFirstButton(R.string.i_know, new DeleteAccountClickListener(this));
            builder.create().show();
        } else {
            SystemUtil.postDelayed(this, 10);
        }
    }
}
