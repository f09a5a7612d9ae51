/*
 * Handles declining the calendar permission prompt. It logs the cancel and falls back to the
 * owner's SMS reminder, the same path taken when the system request is refused.
 */
package app.ads;

import android.content.DialogInterface;

import com.iqiyi.snap.common.Logger;

class PermissionCancelClickListener implements DialogInterface.OnClickListener {

    private static final String TAG = "PhoneSubscribeMarketing";

    final CalendarSubscribe owner;

    PermissionCancelClickListener(CalendarSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.info(TAG, "取消权限请求");
        owner.showSmsReminder();
    }
}
