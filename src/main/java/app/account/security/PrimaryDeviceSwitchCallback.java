/*
 * Listener for the verify-code dialog whose behaviour depends on actionType. When a code is
 * entered, only type 29 acts: it deletes a device using the entered code, the stored phone value
 * and the current token. It also passes the dialog along so the delete reply can dismiss it. On
 * success, type 52 clears master status and any other type sets it, then device data is reloaded.
 */
package app.account.security;

import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import passport.api2.UserInfoHelper;
import passport.res.StringRes;

class PrimaryDeviceSwitchCallback implements VerifyCodeDialog.CodeListener {
    final int actionType;

    final VerifyCodeDialog callback;

    final PrimaryDeviceFragment owner;

    /**
     * Phone number given at construction; its only use is as the second argument to
     * doDeleteDevice.
     */
    final String value;

    PrimaryDeviceSwitchCallback(final PrimaryDeviceFragment owner, final int actionType,
                                final String phone, final VerifyCodeDialog callback) {
        this.owner = owner;
        this.actionType = actionType;
        this.value = phone;
        this.callback = callback;
    }

    @Override
    public void onCodeEntered(String code) {
        if (actionType == 29) {
            owner.doDeleteDevice(code, value, UserInfoHelper.getToken(), callback);
        }
    }

    @Override
    public void onSuccess() {
        if (actionType == 52) {
            owner.deviceInfo.setMasterStatus(false);
            PingbackSender2.sendActPingback("devmng-maincls-scs");
            ToastUtils.showToast(owner.activity, owner.getString(StringRes.psdk_primarydevice_closed));
        } else {
            owner.deviceInfo.setMasterStatus(true);
            PingbackSender2.sendActPingback("devmng-mainop-scs");
            ToastUtils.showToast(owner.activity, owner.getString(StringRes.psdk_primarydevice_opened));
        }
        // Runs for both branches, after the local status change and the toast.
        owner.loadDeviceData();
    }
}
