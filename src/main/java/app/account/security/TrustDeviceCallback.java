/*
 * Receives an already parsed OnlineDeviceInfoNew for the trust device list. When its code is
 * "A00000", it hands the info to the fragment's adapter update; otherwise it toasts the info's
 * msg. The loading bar is dismissed after either outcome, as long as the fragment is added.
 */
package app.account.security;

import auth.util.LogBuffer;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import passport.http.HttpCallback;
import passport.res.StringRes;

class TrustDeviceCallback implements HttpCallback<OnlineDeviceInfoNew> {
    final PrimaryDeviceFragment owner;

    TrustDeviceCallback(final PrimaryDeviceFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(OnlineDeviceInfoNew onlineInfo) {
        if (!owner.isAdded())
            return;
        if ("A00000".equals(onlineInfo.code)) {
            owner.updateDeviceAdapter(onlineInfo);
        } else {
            ToastUtils.showToast(owner.activity, onlineInfo.msg);
        }
        owner.activity.dismissLoadingBar();
    }


    @Override
    public void onError(Object error) {
        // Logging runs before the attachment check, so errors are recorded even after the fragment
        // is no longer added.
        LogBuffer.logInfo("PhonePrimaryDeviceUI","getTrustDevice failed: " + error);
        if (!owner.isAdded())
            return;
        ToastUtils.showToast(owner.activity, StringRes.psdk_tips_network_fail_and_try);
        owner.activity.dismissLoadingBar();
    }
}
