/*
 * Decides what follows when the primary-device success dialog closes. If MdeviceInfoHolder holds a
 * callback, it is told "0" and the activity finishes; otherwise the phone verify page opens with
 * the stored number and area code.
 */
package app.account.ui;

import android.content.DialogInterface;

import com.iqiyi.passportsdk.mdevice.MdeviceCallback;
import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;

import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

final class DeviceDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Despite its name, holds the activity that is finished or navigated on dismiss.
     */
    final AnimatableBaseActivity callback;
    final String phoneNumber;
    final String areaCode;

    DeviceDismissListener(AnimatableBaseActivity activity, String tele, String code) {
        this.callback = activity;
        this.phoneNumber = tele;
        this.areaCode = code;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MdeviceCallback mdeviceCallback = MdeviceInfoHolder.getInstance().getCallback();
        if (mdeviceCallback != null) {
            mdeviceCallback.onResult("0");
            callback.finish();
        } else {
            AccountServiceImpl.openPhoneVerifyPage(callback, phoneNumber, areaCode);
        }
    }
}
