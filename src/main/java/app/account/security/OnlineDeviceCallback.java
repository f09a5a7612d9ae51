/*
 * Fills the list of online devices when the request returns. Replies arriving after the fragment
 * is no longer added are dropped, apart from the log entry written for failures. The loading bar
 * is dismissed on each path that passes that check.
 */
package app.account.security;

import passport.http.HttpCallback;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class OnlineDeviceCallback implements HttpCallback<OnlineDeviceInfoNew> {
    final OnlineDeviceFragment parent;

    OnlineDeviceCallback(OnlineDeviceFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(OnlineDeviceInfoNew onlineDeviceInfoNew) {
        if (!parent.isAdded())
            return;
        // Any code other than A00000 has its msg toasted, and the list stays as it was.
        if (!"A00000".equals(onlineDeviceInfoNew.code)) {
            ToastUtils.showToast(parent.activity, onlineDeviceInfoNew.msg);
            parent.activity.dismissLoadingBar();
        } else {
            OnlineDeviceAdapter onlineDeviceAdapter = new OnlineDeviceAdapter(parent.activity, onlineDeviceInfoNew);
            // Taps on a row go to DeviceClickListener, which opens the device detail.
            onlineDeviceAdapter.setOnDeviceClickListener(new DeviceClickListener(this));
            parent.recyclerView.setAdapter(onlineDeviceAdapter);
            parent.activity.dismissLoadingBar();
        }
    }

    @Override
    public void onError(Object obj) {
        // Logged before the isAdded() check, so failures are recorded even when nothing is shown.
        LogBuffer.logInfo("PhoneOnlineDeviceUI", (new StringBuilder("getOnlineDevice failed: ")).append(obj).toString());
        if (!parent.isAdded())
            return;
        else {
            ToastUtils.showToast(parent.activity, StringRes.psdk_tips_network_fail_and_try);
            parent.activity.dismissLoadingBar();
            return;
        }
    }
}
