/*
 * Handles confirming the phone number dialog. It reads the typed number and shows a toast if the
 * owner's isValidPhone check fails. Otherwise it stores the number and asks the owner to load
 * marketing info for it.
 */
package app.ads;

import android.content.DialogInterface;
import android.widget.EditText;

import app.identity.DeviceIdentity;
import app.resources.R;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.widget.ToastUtils;

class PhoneNumberConfirmListener implements DialogInterface.OnClickListener {

    final EditText phoneEditText;
    final CalendarSubscribe owner;

    PhoneNumberConfirmListener(CalendarSubscribe owner, EditText phoneEditText) {
        this.owner = owner;
        this.phoneEditText = phoneEditText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String inputPhone = phoneEditText.getText().toString();
        // Returns before saving or dismissing, so an invalid number is never stored.
        if (!owner.isValidPhone(inputPhone)) {
            ToastUtils.showResource(owner.activity, R.string.phone_phone_num_is_invalid);
            return;
        }
        //保存手机号以及获取营销信息
        SpUtils.putString(DeviceIdentity.getAppContext(), "SP_USER_PHONE_FOR_SUBSCRIBE", inputPhone, "webview_sp");
        // The number is saved under SP_USER_PHONE_FOR_SUBSCRIBE in webview_sp before the dialog
        // closes and the request starts.
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.loadMarketingInfo(inputPhone);
    }
}
