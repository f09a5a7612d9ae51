/*
 * Handles the reply to a device deletion submitted with a verification code; callback is that code
 * dialog and may be null. On success it removes owner.selectedDevice from the adapter, sends a
 * pingback and shows a toast. Code "P00159" instead sends the user back to verification under
 * action type 29. Other codes toast the server msg or a local fallback. The dialog is dismissed on
 * network error, success and ordinary failure.
 */
package app.account.security;

import app.passport.settings.PingbackSender2;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import org.json.JSONObject;
import passport.api2.UserInfoHelper;
import passport.http.HttpCallback;
import passport.res.StringRes;

class DeleteDeviceCallback implements HttpCallback<JSONObject> {
    final VerifyCodeDialog callback;

    final PrimaryDeviceFragment owner;

    DeleteDeviceCallback(final PrimaryDeviceFragment owner, final VerifyCodeDialog callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onError(Object error) {
        if (!owner.isAdded())
            return;
        owner.activity.dismissLoadingBar();
        ToastUtils.showToast(owner.activity, StringRes.psdk_tips_network_fail_and_try);
        if (callback != null) {
            callback.dismiss();
        }
    }


    @Override
    public void onSuccess(JSONObject obj) {
        if (!owner.isAdded())
            return;
        owner.activity.dismissLoadingBar();
        String code = obj.optString("code");
        if ("A00000".equals(code)) {
            // Reads selectedDevice when the reply arrives, so it must still point at the device
            // this request deleted.
            owner.deviceAdapter.removeDevice(owner.selectedDevice);
            PingbackSender2.sendPagePingback("devlock-deltsus", owner.getPingbackPage());

            // delete device success

            ToastUtils.showToast(owner.activity, StringRes.psdk_delete_device_success);
            if (callback == null) {
                return;
            }
            callback.dismiss();
            return;
        }
        // Returns early without a toast and without dismissing the dialog, and restarts
        // verification with the current cookie under action type 29, the type
        // PrimaryDeviceSwitchCallback uses for deleting a device.
        if ("P00159".equals(code)) {
            String cookie = UserInfoHelper.getCookie();
            owner.startVerifyPage(cookie, 29, null);
            return;
        } else {
            LogBuffer.logInfo("PhonePrimaryDeviceUI","deleteDevice code is " + code);
        }
        String msg = obj.optString("msg");
        // An empty or missing msg falls back to the local delete-failed text.
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.showToast(owner.activity, msg);
        } else {
            ToastUtils.showToast(owner.activity, StringRes.psdk_delete_device_fail);
        }
        if (callback == null) {
            return;
        }
        callback.dismiss();
    }
}
