/*
 * Receives the result of the calendar permission request. It routes to one of two paths on the
 * CalendarSubscribe, reached through the click listener's owner: adding the event to the calendar,
 * or falling back to an SMS reminder.
 */
package app.ads;

import android.content.pm.PackageManager;

import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.widget.permission.PermissionResultCallback;

class CalendarPermissionResultCallback implements PermissionResultCallback {

    private static final String TAG = "PhoneSubscribeMarketing";

    final CalendarPermissionClickListener owner;

    CalendarPermissionResultCallback(CalendarPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults, int requestCode) {
        // Fewer than two entries in either array means the results cannot be read by index, so the
        // SMS reminder is shown instead.
        if ((permissions.length < 2 || grantResults.length < 2)) {
            Logger.info(TAG, "onRequestPermissionsResult invalid，走短信通知逻辑");
            owner.owner.showSmsReminder();
            return;
        }
        // Only request code 100, the code sent by CalendarPermissionClickListener, is handled; any
        // other code does nothing.
        switch (requestCode) {
            case 100: {
                // Both permissions must be granted. Index 0 is read and index 1 is write, matching
                // the request order.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // 用户授予权限，添加活动到日历
                    Logger.info(TAG, "用户授予日历读写权限");
                    owner.owner.addToCalendar();
                } else {
                    // 用户拒绝权限，走短信通知逻辑
                    Logger.info(TAG, "用户拒绝授予日历权限");
                    // Records the refusal as true in the webview_sp preferences before falling
                    // back to SMS.
                    SpUtils.putBoolean(DeviceIdentity.getAppContext(), "SP_HAS_REJECTED_CALENDAR_PERMISSSION", true, "webview_sp");
                    owner.owner.showSmsReminder();
                }
            }
        }
    }
}
