package app.account.security;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import passport.http.HttpCallback;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import app.passport.sdk.res.StringRes;

/**
 * Fills the detail list for one device. The loading bar is dismissed only when isAdded() holds, on both
 * paths.
 */
class DeviceDetailCallback implements HttpCallback<OnlineDeviceInfoNew>
{
    final OnlineDetailFragment parent;

    DeviceDetailCallback(OnlineDetailFragment parent)
    {
        this.parent = parent;
    }

    @Override
    public void onError(Object obj)
    {
        // Failures are logged before the isAdded() check, so they are recorded even when nothing is
        // shown.
        LogBuffer.logInfo("PhoneOnlineDetailUI", (new StringBuilder("getOnlineDeviceDetail failed: ")).append(obj).toString());
        if(!parent.isAdded())
        {
            return;
        } else
        {
            ToastUtils.showToast(parent.activity, StringRes.psdk_tips_network_fail_and_try);
            parent.activity.dismissLoadingBar();
            return;
        }
    }

    @Override
    public void onSuccess(OnlineDeviceInfoNew onlinedeviceinfonew)
    {
        if(!parent.isAdded())
            return;
        if(!"A00000".equals(onlinedeviceinfonew.code))
        {
            ToastUtils.showToast(parent.activity, onlinedeviceinfonew.msg);
            parent.activity.dismissLoadingBar();
        } else
        {
            parent.deviceAdapter = new DeviceDetailAdapter(parent.activity, onlinedeviceinfonew);
            // The listener is set before the adapter is attached to the list.
            parent.deviceAdapter.setListener(new DeviceListListener(this));
            parent.recyclerView.setAdapter(parent.deviceAdapter);
            parent.activity.dismissLoadingBar();
        }
    }
}
