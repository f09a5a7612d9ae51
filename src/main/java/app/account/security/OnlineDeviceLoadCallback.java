/*
 * Receives the device-info reply for PrimaryDeviceFragment. A reply with code "A00000" is cached
 * in MdeviceInfoHolder, stored on the fragment and shown. Any other outcome dismisses the loading
 * bar and shows a toast. Both methods return at once if the fragment is no longer added, so a
 * detached fragment's views and activity are not touched.
 */
package app.account.security;

import app.passport.sdk.res.StringRes;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.mdevice.MdeviceInfoHolder;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import passport.http.HttpCallback;

class OnlineDeviceLoadCallback implements HttpCallback<MdeviceInfoNew> {

    final PrimaryDeviceFragment owner;

    OnlineDeviceLoadCallback(PrimaryDeviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MdeviceInfoNew result) {
        if (!owner.isAdded()) {
            return;
        }
        if (result == null) {
            // A null reply takes the same network-failure path as a transport error.
            onError(null);
            return;
        }
        // Any code other than "A00000" is shown to the user as a failure
        if (!"A00000".equals(result.code)) {
            ToastUtils.showToast(owner.activity, result.msg);
            owner.activity.dismissLoadingBar();
            return;
        }
        MdeviceInfoHolder.getInstance().setMdeviceInfoNew(result);
        // The holder is already updated before this check, so it keeps the reply even when the
        // fragment update is skipped.
        if (!owner.isAdded()) {
            return;
        }
        owner.deviceInfo = result;
        owner.refreshView();
        owner.activity.dismissLoadingBar();
    }

    @Override
    public void onError(Object response) {
        if (!owner.isAdded()) {
            return;
        }
        owner.activity.dismissLoadingBar();
        // Nothing is assigned to deviceInfo here, so the refresh redraws whatever the fragment
        // already holds.
        owner.refreshView();
        ToastUtils.showToast(owner.activity, StringRes.psdk_tips_network_fail_and_try);
    }
}
