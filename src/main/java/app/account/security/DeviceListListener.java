/*
 * Reacts to actions from the device detail list, reaching the detail fragment through its
 * DeviceDetailCallback.
 */
package app.account.security;

import app.passport.settings.PingbackSender2;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class DeviceListListener implements DeviceDetailAdapter.DetailActionListener
{
    final DeviceDetailCallback parent;

    DeviceListListener(DeviceDetailCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onEmpty()
    {
        // When the list becomes empty, the page is left as if back were pressed.
        parent.parent.activity.handleBackPress();
    }

    @Override
    public void onLogout(OnlineDeviceInfoNew.Device device)
    {
        // The pingback is sent before the confirmation dialog, so it records the tap whether or
        // not the user confirms.
        PingbackSender2.sendPagePingback("devonline-logout", parent.parent.pageTag);
        parent.parent.confirmLogout(device);
    }
}
