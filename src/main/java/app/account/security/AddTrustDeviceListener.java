/*
 * Receives the outcome of a device-list request made while enabling trust and drives the owning
 * fragment from it. On success it marks device info trust-enabled, sends a pingback and reloads
 * the list. When the device limit is reached, it reopens the add-trust dialog with the returned
 * info. Every handler returns early when the fragment is not added, and otherwise dismisses the
 * loading bar as its last step.
 */
package app.account.security;

import auth.util.ToastUtils;
import com.iqiyi.passportsdk.mdevice.DeviceListListener;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import app.passport.settings.PingbackSender2;
import passport.res.StringRes;

class AddTrustDeviceListener implements DeviceListListener {
    final PrimaryDeviceFragment owner;

    AddTrustDeviceListener(final PrimaryDeviceFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess() {
        if (!owner.isAdded())
            return;
        if (owner.deviceInfo != null) {
            owner.deviceInfo.setTrustEnabled(true);
        }
        PingbackSender2.sendPagePingback("devlock-addsus", owner.getPingbackPage());
        owner.refreshTrustList();
        owner.activity.dismissLoadingBar();
    }


    @Override
    public void onDeviceLimitReached(OnlineDeviceInfoNew onlineDeviceInfoNew) {
        if (!owner.isAdded())
            return;
        // Passes true here, whereas OnlineTrustCallback passes false when it opens the same
        // dialog.
        owner.showAddTrustDialog(onlineDeviceInfoNew, true);
        owner.activity.dismissLoadingBar();
    }


    @Override
    public void onFailure(String msg) {
        if (!owner.isAdded())
            return;
        // Shows the failure text exactly as received, with no local fallback.
        ToastUtils.showToast(owner.activity, msg);
        owner.activity.dismissLoadingBar();
    }


    @Override
    public void onNetworkError() {
        if (!owner.isAdded())
            return;
        ToastUtils.showToast(owner.activity, StringRes.psdk_tips_network_fail_and_try);
        owner.activity.dismissLoadingBar();
    }
}
