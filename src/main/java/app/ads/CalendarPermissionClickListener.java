/*
 * Handles the confirm button of the calendar permission prompt. It closes the dialog and asks for
 * calendar read and write permission through the owner's activity.
 */
package app.ads;

import android.Manifest;
import android.content.DialogInterface;

import com.iqiyi.webcontainer.commonwebview.CommonWebView;

class CalendarPermissionClickListener implements DialogInterface.OnClickListener {

    final CalendarSubscribe owner;

    CalendarPermissionClickListener(CalendarSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // CalendarPermissionResultCallback checks request code 100 and relies on this
        // read-then-write order. The cast throws ClassCastException if the activity is not a
        // CommonWebView.
        String perms[] = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        ((CommonWebView) owner.activity).requestPermissions(100, perms, new CalendarPermissionResultCallback(this));
    }
}
