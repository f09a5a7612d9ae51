/*
 * Handles the reply to a request that logs a device out. Code A00000 removes the device from the
 * detail list. Code P00159 stores the device and opens the SMS verification dialog, so the request
 * can be repeated with a code. Any other code, or a network failure, closes any open dialog and
 * shows a toast. Every path does nothing once the fragment is no longer added.
 */
package app.account.security;

import org.json.JSONObject;

import passport.http.HttpCallback;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import passport.api2.UserInfoHelper;
import app.passport.settings.PingbackSender2;
import app.passport.sdk.res.StringRes;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class KickDeviceCallback implements HttpCallback<JSONObject> {
    final OnlineDetailFragment parent;
    final OnlineDeviceInfoNew.Device device;

    KickDeviceCallback(OnlineDetailFragment parent, OnlineDeviceInfoNew.Device device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void onError(Object obj) {
        if (!parent.isAdded())
            return;
        // verifyDialog is assigned only by openVerifyDialog(), which runs on a P00159 reply, so it
        // is null before the first such reply.
        if (parent.verifyDialog != null)
            parent.verifyDialog.dismiss();
        ToastUtils.showToast(parent.activity, StringRes.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        if (!parent.isAdded())
            return;
        String s = jsonobject.optString("code");
        if ("A00000".equals(s)) {
            PingbackSender2.sendActPingback("devonline-logoutscs");
            ToastUtils.showToast(parent.activity, StringRes.psdk_logout_success);
            // The device is removed from the adapter directly and the list is not fetched again.
            parent.deviceAdapter.removeDevice(device);
            if (parent.verifyDialog != null) {
                parent.verifyDialog.dismiss();
            }
        } else if ("P00159".equals(s)) {
            // the logout needs an sms code first
            parent.pendingDevice = device;
            // The phone comes from UserInfoHelper.getCookie(), and 28 becomes the dialog's smsType
            // for this request.
            parent.openVerifyDialog(UserInfoHelper.getCookie(), 28);
        } else {
            if (parent.verifyDialog != null) {
                parent.verifyDialog.dismiss();
            }
            LogBuffer.logInfo("PhoneOnlineDetailUI", (new StringBuilder("kickDevice code is")).append(s).toString());
            ToastUtils.showToast(parent.activity, StringRes.psdk_logout_failed);
        }
    }
}
