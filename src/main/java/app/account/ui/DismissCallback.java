/*
 * Returns the area code and phone number to the DelegateActivity when the dialog from
 * jumpToAccountPage closes. They are reported under the PRIMARYDEVICE page ordinal with a true
 * flag.
 */
package app.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.base.DelegateActivity;

class DismissCallback implements DialogInterface.OnDismissListener {
    final AccountServiceImpl owner;
    final String areaCode;
    final String phoneNumber;
    final DelegateActivity callback;

    DismissCallback(AccountServiceImpl owner, String code, String tele, DelegateActivity callback) {
        this.owner = owner;
        this.areaCode = code;
        this.phoneNumber = tele;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Bundle bundle = new Bundle();
        // Uses the same areaCode and phoneNumber keys as openPhoneVerifyPage.
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phoneNumber);
        callback.notifyWithResult(PageType.PRIMARYDEVICE.ordinal(), true, bundle);
    }
}
