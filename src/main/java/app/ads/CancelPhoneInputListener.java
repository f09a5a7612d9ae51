/*
 * Handles cancelling the phone number input dialog. It logs the cancel and dismisses the dialog,
 * without saving a number or requesting marketing info.
 */
package app.ads;

import android.content.DialogInterface;

import com.iqiyi.snap.common.Logger;

class CancelPhoneInputListener implements DialogInterface.OnClickListener {

    private static final String TAG = "PhoneSubscribeMarketing";

    final CalendarSubscribe owner;

    CancelPhoneInputListener(CalendarSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.info(TAG, "取消输入手机号");
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
