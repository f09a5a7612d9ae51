/*
 * Passes a logout click for its device to the adapter's listener, read at click time; when no
 * listener is set, the click does nothing.
 */
package app.account.security;

import android.view.View;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

class LogoutClickListener implements View.OnClickListener {
    final DeviceDetailAdapter owner;
    final OnlineDeviceInfoNew.Device device;

    LogoutClickListener(DeviceDetailAdapter myWrapper, OnlineDeviceInfoNew.Device device) {
        owner = myWrapper;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onLogout(device);
        }
    }
}
